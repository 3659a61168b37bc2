/*
 * Static quit hook that clears only the in-memory current account kept by the login record
 * manager.
 */
package com.peldevik.sdk.common.data;

import android.content.Context;

import com.peldevik.sdk.login.record.LoginRecordManager;

public class SdkQuitHelper {
	/**
	 * Ends this run's login session. The stored login record stays for the next login.
	 */
	public static void onQuit(Context context) {
		LoginRecordManager.getInstance(context).logout();
	}
}
