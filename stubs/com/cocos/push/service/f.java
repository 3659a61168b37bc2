package com.cocos.push.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tellerio.push.net.PushResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the push library's network helper, which can't be had: whether the active network is
 * connected, and POSTs over HttpURLConnection that answer a PushResponse (-1 when unreachable).
 */
public final class f {
    public static boolean x(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** POSTs a JSON body. */
    public static PushResponse a(String url, String body, String key) {
        return post(url, body, key);
    }

    /** POSTs the (URL-safe) tracking id of one feedback message. */
    public static PushResponse b(String url, String trackingId, String key) {
        return post(url, "trackingId=" + trackingId, key);
    }

    private static PushResponse post(String url, String body, String key) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestProperty("X-Push-Key", key);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            connection.disconnect();
            return new PushResponse(code);
        } catch (IOException e) {
            return new PushResponse(-1);
        }
    }
}
