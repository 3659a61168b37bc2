/*
 * Talks to the server through form-encoded POSTs that return JSON. It keeps two pieces of state:
 * the record in SharedPreferences and the in-memory current account. login and checkUser both call
 * startSession on success, and startSession rebuilds the account from the stored record, so the
 * record must be written first. forget wipes the record and the account, while logout clears only
 * the account. A failure of any kind becomes a null reply.
 */
package com.peldevik.sdk.login.record;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.common.data.ResultInfo;
import com.peldevik.sdk.common.data.UserCheckResult;
import com.peldevik.sdk.common.util.DebugLog;
import com.peldevik.sdk.login.model.LoginMode;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * The SDK's client of its server, keeper of the login record (user id, name and token; never the
 * password) and of this run's logged-in account. Every request blocks: call it off the UI thread.
 */
public class LoginRecordManager {
	public static final String SERVER = "http://sdk.peldevik.example/";

	private static LoginRecordManager instance;

	private Context context;
	/**
	 * Volatile because worker threads write it after a login or a check, while code on the UI
	 * thread reads it.
	 */
	private volatile LoginResult current;

	public static synchronized LoginRecordManager getInstance(Context context) {
		if (instance == null) {
			instance = new LoginRecordManager();
		}
		// Always replaced with the application context, so the singleton holds no activity.
		instance.context = context.getApplicationContext();
		return instance;
	}

	/** The init request for a login mode; like every request, null when the server can't be reached. */
	public ResultInfo sendRequest(LoginMode mode) {
		return toResult(post("init", "mode", String.valueOf(mode.mode)));
	}

	/** Signs in (a new name registers); success stores the record and starts the session. */
	public ResultInfo login(String name, String password) {
		JSONObject json = post("login", "name", name, "password", password);
		// A reply without a code reads as -1, so it never counts as success.
		if (json != null && json.optInt("code", -1) == 0) {
			// apply updates the in-memory preferences at once, so startSession below already reads
			// the new id and name.
			prefs().edit().putInt("userId", json.optInt("userId")).putString("userName", json.optString("userName"))
					.putString("token", json.optString("token")).apply();
			startSession();
		}
		return toResult(json);
	}

	/** Checks the stored record with the server; a valid one becomes this run's account. */
	public UserCheckResult checkUser() {
		// With no stored token there is no request: -1 comes back without touching the network.
		if (!prefs().contains("token")) {
			return new UserCheckResult(-1, "no login record");
		}
		ResultInfo result = toResult(post("check", "userId", String.valueOf(prefs().getInt("userId", 0)), "token",
				prefs().getString("token", "")));
		// A null result (no reply) stays separate from a rejection, so callers can tell a network
		// failure from an invalid record.
		if (result == null) {
			return null;
		}
		if (result.code == 0) {
			startSession();
		}
		return new UserCheckResult(result.code, result.message);
	}

	public ResultInfo bindPhone(String phone) {
		if (current == null) {
			return new ResultInfo(-1, "not logged in");
		}
		return toResult(post("bind", "userId", String.valueOf(current.userId), "token", prefs().getString("token", ""),
				"phone", phone));
	}

	public ResultInfo pay(String... order) {
		return toResult(post("pay", order));
	}

	/** This run's logged-in account, or null. */
	public LoginResult getCurrent() {
		return current;
	}

	/** Forgets the stored record and ends the session. */
	public void forget() {
		prefs().edit().clear().apply();
		logout();
	}

	public void logout() {
		current = null;
	}

	private void startSession() {
		current = new LoginResult(prefs().getInt("userId", 0), prefs().getString("userName", ""));
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("cmge_login_record", Context.MODE_PRIVATE);
	}

	private static ResultInfo toResult(JSONObject json) {
		// A missing code becomes -1 and a missing message becomes an empty string.
		return json == null ? null : new ResultInfo(json.optInt("code", -1), json.optString("message"));
	}

	/** POSTs the form of name, value pairs to the server's path. */
	public JSONObject post(String path, String... pairs) {
		try {
			StringBuilder form = new StringBuilder();
			// Pairs are read two at a time, and a trailing name with no value is dropped. Only the
			// values are URL-encoded, and a null value is sent empty. Example: the pair mode, 2
			// gives mode=2.
			for (int i = 0; i + 1 < pairs.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
						.append(URLEncoder.encode(pairs[i + 1] == null ? "" : pairs[i + 1], "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
			connection.setConnectTimeout(5000);
			// With output enabled, HttpURLConnection sends the request as a POST.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			Scanner in = new Scanner(connection.getInputStream(), "UTF-8");
			// The \A delimiter makes the whole body a single token; an empty body throws and ends
			// as null.
			String body = in.useDelimiter("\\A").next();
			in.close();
			return new JSONObject(body);
		} catch (Exception e) {
			DebugLog.log("request " + path + " failed: " + e);
			return null;
		}
	}
}
