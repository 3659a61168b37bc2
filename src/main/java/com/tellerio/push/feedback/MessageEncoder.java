/*
 * Encodes a payload's UTF-8 bytes into a single-line, URL-safe text.
 */
package com.tellerio.push.feedback;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

public final class MessageEncoder {
    /** The tracking id sent for a payload: URL-safe Base64 of its UTF-8; "" for an empty payload. */
    public static String encode(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return "";
        }
        // Example: a payload of a gives YQ rather than YQ==, and URL-safe mode writes - and _ in
        // place of + and /.
        return Base64.encodeToString(payload.getBytes(Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
