/*
 * Posts the device id, model and OS version to the server's report path through the login record
 * manager's form poster, and ignores the parsed reply.
 */
package com.peldevik.sdk.common.util;

import android.content.Context;

import com.peldevik.sdk.common.data.InitParams;
import com.peldevik.sdk.login.record.LoginRecordManager;

public class InitReporter {
	/**
	 * Sends the device report to the server on the calling thread; a failure is logged by post.
	 */
	public static void report(Context context, InitParams params) {
		LoginRecordManager.getInstance(context).post("report", "deviceId", params.deviceId, "model", params.model,
				"osVersion", params.osVersion);
	}
}
