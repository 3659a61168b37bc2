/*
 * Reads the device's Android id from secure settings, plus the build's model and OS release
 * string; the context is used only for the id lookup.
 */
package com.peldevik.sdk.common.data;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceInfo {
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getModel(Context context) {
		return Build.MODEL;
	}

	public static String getOsVersion(Context context) {
		return Build.VERSION.RELEASE;
	}
}
