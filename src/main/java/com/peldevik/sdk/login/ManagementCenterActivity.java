/*
 * Shows the current account and binds a phone to it through the login record manager.
 * startBindPhone stores the callback in a static field for onCreate to pick up. The bind request
 * runs off the UI thread, and the screen closes after one outcome, whether or not the bind worked.
 */
package com.peldevik.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldevik.sdk.IBindPhoneCallback;
import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.common.data.ResultInfo;
import com.peldevik.sdk.login.record.LoginRecordManager;
import com.peldevik.sdk.utils.ResUtil;

/**
 * The user centre: the logged-in account's name and id, a phone field and a bind button. The bind
 * outcome goes to the pending callback, if any, before the screen closes.
 */
public class ManagementCenterActivity extends Activity implements View.OnClickListener {
	private static IBindPhoneCallback pendingCallback;

	private IBindPhoneCallback callback;
	private EditText phoneInput;
	private LoginResult account;

	public static void start(Context context) {
		// Opening the user centre on its own clears any earlier pending callback, so no bind
		// outcome is reported.
		startBindPhone(context, null);
	}

	public static void startBindPhone(Context context, IBindPhoneCallback callback) {
		pendingCallback = callback;
		context.startActivity(new Intent(context, ManagementCenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtil.getLayoutId(this, "cmge_sdk_form"));
		callback = pendingCallback;
		// Read once here; the reported id and name come from this snapshot, not from the account
		// at bind time.
		account = LoginRecordManager.getInstance(this).getCurrent();
		((TextView) findViewById(ResUtil.getId(this, "cmge_sdk_info"))).setText(account == null ? "Not logged in"
				: "Account: " + account.userName + " (id " + account.userId + ")");
		phoneInput = findViewById(ResUtil.getId(this, "cmge_sdk_field1"));
		phoneInput.setHint("Phone");
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		findViewById(ResUtil.getId(this, "cmge_sdk_field2")).setVisibility(View.GONE);
		TextView bindButton = findViewById(ResUtil.getId(this, "cmge_sdk_ok"));
		bindButton.setText("Bind phone");
		bindButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View button) {
		String phone = phoneInput.getText().toString().trim();
		if (phone.isEmpty()) {
			Toast.makeText(this, "Enter the phone number", Toast.LENGTH_SHORT).show();
			return;
		}
		new Thread(() -> {
			// With no session, bindPhone answers -1 without a network call, so the outcome is -1
			// with user id 0 and an empty name.
			ResultInfo result = LoginRecordManager.getInstance(this).bindPhone(phone);
			runOnUiThread(() -> {
				boolean bound = result != null && result.code == 0;
				Toast.makeText(this, bound ? "Phone bound" : "Bind failed", Toast.LENGTH_SHORT).show();
				// Unlike login, every answer closes the screen: a null or non-zero reply becomes
				// -1 with an empty phone.
				deliver(bound ? 0 : -1, bound ? phone : "");
			});
		}).start();
	}

	@Override
	public void onBackPressed() {
		deliver(-2, "");
	}

	/**
	 * The callback fires at most once and is then dropped; finish runs even when no callback was
	 * given.
	 */
	private void deliver(int code, String phone) {
		if (callback != null) {
			callback.callback(code, account == null ? 0 : account.userId, account == null ? "" : account.userName, phone);
			callback = null;
		}
		finish();
	}
}
