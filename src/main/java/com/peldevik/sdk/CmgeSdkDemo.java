/*
 * A sample activity that exercises the SDK from buttons. Login comes first and reveals the pay
 * panel; after that the user can try three pay variants, the management center and phone binding.
 * Button ids are looked up by resource name through ResUtil, both in onCreate and again in
 * onClick. Each SDK call gets a small listener class holding this activity, and those listeners
 * report back through showMessage or toasts. The floating controller follows the activity's
 * foreground state, and onDestroy runs the SDK quit.
 */
package com.peldevik.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.sdk.utils.ResUtil;

public class CmgeSdkDemo extends Activity implements View.OnClickListener {

	/**
	 * Package-private so that DemoLoginCallback can hide the login views and reveal payLayout
	 * after login.
	 */
	TextView demoMessage;
	LinearLayout payLayout;
	Button loginButton;
	private EditText moneyInput, propsIdInput;
	private Button payOneButton, payOneFButton, payTwoButton, openManagerButton, bindPhoneButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(ResUtil.getLayoutId(this.getBaseContext(), "cmge_demo"));

		this.demoMessage = this.findViewById(ResUtil.getId(this.getBaseContext(), "DemoMsg"));

		this.loginButton = this.findViewById(ResUtil.getId(this.getBaseContext(), "testLoginModuleBtn"));

		this.loginButton.setOnClickListener(this);
		this.loginButton.setVisibility(View.VISIBLE);
		this.loginButton.setText("登录");

		this.payLayout = this.findViewById(ResUtil.getId(this.getBaseContext(), "cmge_demo_pay"));
		// Stays hidden until DemoLoginCallback reports a successful login.
		this.payLayout.setVisibility(View.GONE);

		this.moneyInput = this.findViewById(ResUtil.getId(this.getBaseContext(), "cmge_demo_money"));
		this.propsIdInput = this.findViewById(ResUtil.getId(this.getBaseContext(), "cmge_demo_propsid"));

		this.payOneButton = this.findViewById(ResUtil.getId(this.getBaseContext(), "paymentBtnOne"));
		this.payOneButton.setOnClickListener(this);

		this.payOneFButton = this.findViewById(ResUtil.getId(this.getBaseContext(), "paymentBtnOneF"));
		this.payOneFButton.setOnClickListener(this);

		this.payTwoButton = this.findViewById(ResUtil.getId(this.getBaseContext(), "paymentBtnTwo"));
		this.payTwoButton.setOnClickListener(this);

		this.openManagerButton = this.findViewById(ResUtil.getId(this.getBaseContext(), "openMBtn"));
		this.openManagerButton.setOnClickListener(this);

		this.bindPhoneButton = this.findViewById(ResUtil.getId(this.getBaseContext(), "bindMBtn"));
		this.bindPhoneButton.setOnClickListener(this);
	}

	/**
	 * Posts the toast through runOnUiThread, so SDK callbacks on other threads can report through
	 * it.
	 */
	public void showMessage(String message) {
		this.runOnUiThread(new ToastRunnable(this, message));
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// The back key asks for confirmation. Only the positive button finishes the activity;
		// cancel and the negative button do nothing.
		new AlertDialog.Builder(this).setMessage("确定退出？").setOnCancelListener(new DemoCancelListener(this))
				.setPositiveButton("确定", new DemoPositiveClickListener(this))
				.setNegativeButton("取消", new DemoNegativeClickListener(this)).show();
	}

	@Override
	public void onClick(View view) {
		int resId = view.getId();

		// Login here passes showView true, whereas the two-argument form used by MainActivity
		// passes false.
		if (resId == ResUtil.getId(this.getBaseContext(), "testLoginModuleBtn")) {
			CmgeSdkManager.getInstance().launchLoginActivity(this.getBaseContext(), true, new DemoLoginCallback(this));
		} else if (resId == ResUtil.getId(this.getBaseContext(), "paymentBtnOne")
				|| resId == ResUtil.getId(this.getBaseContext(), "paymentBtnOneF")) {
			// Both single-item buttons share this input handling. For example, an empty props id
			// with a quantity of "3" pays for "001" with an amount of 3.
			String strPropsId = this.propsIdInput.getText().toString();
			String strPropsBuyNum = this.moneyInput.getText().toString();

			if ("".equals(strPropsId)) {
				strPropsId = "001";
			}

			// An empty quantity means 1. Otherwise the text is parsed as an int; one that is not an
			// int shows a message and pays nothing.
			int propsBuyNum = 1;
			if (!"".equals(strPropsBuyNum)) {
				try {
					propsBuyNum = Integer.parseInt(strPropsBuyNum);
				} catch (NumberFormatException e) {
					showMessage("数量无效");
					return;
				}
			}

			// The two buttons differ only in showType: 1 for paymentBtnOne and 2 for
			// paymentBtnOneF. The server, user and pay ids are fixed test values, and sdkPayType
			// is 0.
			if (resId == ResUtil.getId(this.getBaseContext(), "paymentBtnOne")) {
				CmgeSdkManager.getInstance().pay(this, "1010", "cmge", "1010", "cmge01", strPropsId, propsBuyNum, "SDK充值测试",
						"自定义参数。。。。", 1, 0, new DemoPayOneListener(this));
			} else if (resId == ResUtil.getId(this.getBaseContext(), "paymentBtnOneF")) {
				CmgeSdkManager.getInstance().pay(this, "1010", "cmge", "1010", "cmge01", strPropsId, propsBuyNum, "SDK充值测试",
						"自定义参数。。。。", 2, 0, new DemoPayOneFListener(this));
			}
		} else if (resId == ResUtil.getId(this.getBaseContext(), "paymentBtnTwo")) {
			// Ignores both inputs and passes an empty extra id, amount 0 and showType 0.
			CmgeSdkManager.getInstance().pay(this, "1010", "cmge", "1010", "cmge01", "", 0, "SDK充值测试", "自定义参数。。。。", 0, 0,
					new DemoPayTwoListener(this));
		} else if (resId == ResUtil.getId(this.getBaseContext(), "openMBtn")) {
			CmgeSdkManager.getInstance().openUserManagementCenter(this.getBaseContext());
		} else if (resId == ResUtil.getId(this.getBaseContext(), "bindMBtn")) {
			CmgeSdkManager.getInstance().launchBindPhoneView(this.getBaseContext(), new DemoBindPhoneCallback(this));
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		// The controller is shown before super.onResume and hidden before super.onPause, so it
		// follows this activity into and out of the foreground.
		CmgeSdkManager.getInstance().showDragonController(this.getBaseContext(), 0, 300);
		super.onResume();
	}

	@Override
	protected void onPause() {
		CmgeSdkManager.getInstance().hideDragonController(this.getBaseContext());
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Ends the SDK session when the demo is destroyed, through the same onGameQuit sequence
		// that MainActivity uses.
		CmgeSdkManager.getInstance().onGameQuit(this.getBaseContext());
		super.onDestroy();
	}

}
