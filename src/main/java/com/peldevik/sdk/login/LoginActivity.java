/*
 * Signs a player in and reports the outcome once to an ILoginCallback. start checks any stored
 * record on a background thread. Then, on the main thread, it either calls back at once or opens
 * this screen. The button posts the credentials off the UI thread, and the screen closes only on
 * success or on back.
 */
package com.peldevik.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldevik.sdk.ILoginCallback;
import com.peldevik.sdk.common.data.ResultInfo;
import com.peldevik.sdk.common.data.UserCheckResult;
import com.peldevik.sdk.login.record.LoginRecordManager;
import com.peldevik.sdk.utils.ResUtil;

/**
 * The login screen: account, password and a login button. A new account name registers.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	/**
	 * Passes the callback from start to the next instance that is created, because an Intent
	 * cannot carry it; each call to start overwrites it.
	 */
	private static ILoginCallback pendingCallback;

	private ILoginCallback callback;
	private EditText accountInput, passwordInput;

	/** switchAccount forgets the record first; without showView, a record that checks out logs in silently. */
	public static void start(Context context, boolean showView, boolean switchAccount, ILoginCallback callback) {
		LoginRecordManager manager = LoginRecordManager.getInstance(context);
		new Thread(() -> {
			if (switchAccount) {
				manager.forget();
			}
			// With showView set, the server check is skipped, so the screen always opens. A null
			// check (no reply) or a non-zero code also opens it.
			UserCheckResult check = showView ? null : manager.checkUser();
			// The callback and startActivity run on the main looper, because the check ran on this
			// worker thread.
			new Handler(Looper.getMainLooper()).post(() -> {
				if (check != null && check.code == 0) {
					callback.callback(0, "login succeeded", manager.getCurrent());
				} else {
					pendingCallback = callback;
					context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			});
		}).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtil.getLayoutId(this, "cmge_sdk_form"));
		callback = pendingCallback;
		((TextView) findViewById(ResUtil.getId(this, "cmge_sdk_info"))).setText("Log in or register");
		accountInput = findViewById(ResUtil.getId(this, "cmge_sdk_field1"));
		accountInput.setHint("Account");
		passwordInput = findViewById(ResUtil.getId(this, "cmge_sdk_field2"));
		passwordInput.setHint("Password");
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		TextView loginButton = findViewById(ResUtil.getId(this, "cmge_sdk_ok"));
		loginButton.setText("Login");
		loginButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View button) {
		String name = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString();
		// The account name is trimmed but the password is not, so a password made only of spaces
		// passes this check.
		if (name.isEmpty() || password.isEmpty()) {
			Toast.makeText(this, "Enter the account and the password", Toast.LENGTH_SHORT).show();
			return;
		}
		new Thread(() -> {
			ResultInfo result = LoginRecordManager.getInstance(this).login(name, password);
			runOnUiThread(() -> {
				if (result != null && result.code == 0) {
					deliver(0, "login succeeded");
				} else {
					// On failure the screen stays open for another try. It shows the server's
					// message, or a network text when no reply came.
					Toast.makeText(this, result == null ? "Network error, try again" : result.message,
							Toast.LENGTH_SHORT).show();
				}
			});
		}).start();
	}

	@Override
	public void onBackPressed() {
		deliver(-2, "the player left the login screen");
	}

	/**
	 * Nulling the callback makes the outcome fire at most once. The account passed is whatever is
	 * current, which may be null after a back press.
	 */
	private void deliver(int code, String message) {
		if (callback != null) {
			callback.callback(code, message, LoginRecordManager.getInstance(this).getCurrent());
			callback = null;
		}
		finish();
	}
}
