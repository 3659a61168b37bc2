/*
 * Collects one order and lets the player confirm it or type an amount. It posts the order through
 * the login record manager and reports the result once to a CmgePayListener. start puts the order
 * array and the listener in static fields that onCreate copies, so start must run before the
 * activity is created.
 */
package com.peldevik.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldevik.sdk.common.data.ResultInfo;
import com.peldevik.sdk.login.record.LoginRecordManager;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.peldevik.sdk.utils.ResUtil;

/**
 * The pay screen: shows the product and amount (amount 0: the player types it); its pay button sends
 * the whole order to the server and hands the answer to the listener; back hands -2.
 */
public class PayActivity extends Activity implements View.OnClickListener {
	private static CmgePayListener pendingListener;
	/** The order as the server's form: name, value pairs, the amount last. */
	private static String[] pendingOrder;

	private CmgePayListener listener;
	private String[] order;
	private EditText amountInput;

	public static void start(Context context, String serverID, String serverName, String userId, String payId,
			String extraId, int amount, String productDescribe, String payPoint, int showType, int sdkPayType,
			CmgePayListener payListener) {
		pendingListener = payListener;
		// Even indices hold names and odd indices hold values, so index 11 is the product
		// description and index 19 is the amount; the form is sent in this order.
		pendingOrder = new String[] { "serverId", serverID, "serverName", serverName, "userId", userId, "payId", payId,
				"extraId", extraId, "productDescribe", productDescribe, "payPoint", payPoint, "showType",
				String.valueOf(showType), "sdkPayType", String.valueOf(sdkPayType), "amount", String.valueOf(amount) };
		context.startActivity(new Intent(context, PayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtil.getLayoutId(this, "cmge_sdk_form"));
		listener = pendingListener;
		order = pendingOrder;
		// An amount of 0 means the player types it. Otherwise the info line shows the product and
		// the fixed amount, for example Gems x 60.
		boolean typed = "0".equals(order[19]);
		((TextView) findViewById(ResUtil.getId(this, "cmge_sdk_info"))).setText(order[11]
				+ (typed ? "" : " x " + order[19]));
		amountInput = findViewById(ResUtil.getId(this, "cmge_sdk_field1"));
		amountInput.setHint("Amount");
		amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		amountInput.setVisibility(typed ? View.VISIBLE : View.GONE);
		findViewById(ResUtil.getId(this, "cmge_sdk_field2")).setVisibility(View.GONE);
		TextView payButton = findViewById(ResUtil.getId(this, "cmge_sdk_ok"));
		payButton.setText("Pay");
		payButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View button) {
		if (amountInput.getVisibility() == View.VISIBLE) {
			String typed = amountInput.getText().toString().trim();
			// At most 9 digits keeps the digit string within int range for parseInt; zero is
			// refused, including 00.
			if (typed.isEmpty() || typed.length() > 9 || Integer.parseInt(typed) == 0) {
				Toast.makeText(this, "Enter the amount", Toast.LENGTH_SHORT).show();
				return;
			}
			// The typed amount replaces the 0 in the order array before sending.
			order[19] = typed;
		}
		new Thread(() -> {
			ResultInfo result = LoginRecordManager.getInstance(this).pay(order);
			// Any non-zero reply becomes -1. The desc is the server's message, or a fixed text
			// when no reply came.
			runOnUiThread(() -> deliver(result != null && result.code == 0 ? 0 : -1,
					result == null ? "network or server error" : result.message));
		}).start();
	}

	@Override
	public void onBackPressed() {
		deliver(-2, "the player left the pay screen");
	}

	/**
	 * The listener is called at most once, and the screen always finishes.
	 */
	private void deliver(int statusCode, String desc) {
		if (listener != null) {
			listener.onPayFinish(new PayCallbackInfo(statusCode, desc));
			listener = null;
		}
		finish();
	}
}
