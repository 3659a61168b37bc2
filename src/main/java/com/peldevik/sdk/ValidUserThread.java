/*
 * A background thread, started by CmgeSdkManager.recordValidUser, that asks LoginRecordManager to
 * check the user.
 */
package com.peldevik.sdk;

import android.content.Context;

import com.peldevik.sdk.common.data.UserCheckResult;
import com.peldevik.sdk.login.record.LoginRecordManager;

class ValidUserThread extends Thread {
	final CmgeSdkManager manager;
	final Context context;

	ValidUserThread(CmgeSdkManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void run() {
		// up to three attempts, stopping on the first successful check
		for (int count = 3; count > 0; --count) {
			UserCheckResult result = LoginRecordManager.getInstance(this.context).checkUser();
			if (result != null && result.code == 0) {
				break;
			}
		}
	}
}
