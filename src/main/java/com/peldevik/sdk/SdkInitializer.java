/*
 * Runs SDK initialization in the calling thread. It sends a LoginMode(0) request through
 * LoginRecordManager and turns the reply into an InitResult. On success it also reports the device
 * id, model and OS version through InitReporter before returning.
 */
package com.peldevik.sdk;

import android.content.Context;

import com.peldevik.sdk.common.data.DeviceInfo;
import com.peldevik.sdk.common.data.InitParams;
import com.peldevik.sdk.common.data.ResultInfo;
import com.peldevik.sdk.common.util.InitReporter;
import com.peldevik.sdk.login.model.LoginMode;
import com.peldevik.sdk.login.record.LoginRecordManager;

public class SdkInitializer {
	public static InitResult initialize(Context context) {
		// A null context yields null rather than a failed InitResult, so callers must check for
		// null.
		if (context == null) {
			return null;
		}

		ResultInfo resultInfo = LoginRecordManager.getInstance(context).sendRequest(new LoginMode(0));
		if (resultInfo != null) {
			if (resultInfo.code == 0) {
				InitResult initResult = new InitResult(InitResult.CODE_SUCCEEDED, InitResult.MESSAGE_SUCCEEDED);
				InitReporter.report(context, new InitParams(DeviceInfo.getDeviceId(context), DeviceInfo
						.getModel(context), DeviceInfo.getOsVersion(context)));
				return initResult;
			}
			// A reply with a nonzero code fails with the server's own message.
			return new InitResult(InitResult.CODE_FAILED, resultInfo.message);
		}
		return new InitResult(InitResult.CODE_FAILED, InitResult.MESSAGE_NETWORK_ERROR);
	}
}
