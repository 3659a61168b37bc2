/*
 * Handles the demo's login result. Code 0 toasts the user name, hides the login views and shows
 * the pay panel. Code -2 logs the message and reports the quit, and any other code does nothing.
 */
package com.peldevik.sdk;

import android.util.Log;
import android.view.View;

class DemoLoginCallback implements ILoginCallback {
	final CmgeSdkDemo demo;

	DemoLoginCallback(CmgeSdkDemo demo) {
		this.demo = demo;
	}

	@Override
	public void callback(int resultCode, String message, LoginResult result) {
		if (resultCode == 0) {
			this.demo.showMessage("Demo: [" + result.userName + "] 登录成功 ");
			this.demo.loginButton.setVisibility(View.GONE);
			this.demo.demoMessage.setVisibility(View.GONE);
			this.demo.payLayout.setVisibility(View.VISIBLE);
		} else if (resultCode == -2) {
			Log.e("cmge_sdk_login_user_quit", message);
			this.demo.showMessage("Demo: 退出登录模块");
		}
	}
}
