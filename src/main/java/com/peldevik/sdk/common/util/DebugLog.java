/*
 * Writes debug-level messages to the Android log under one fixed tag.
 */
package com.peldevik.sdk.common.util;

import android.util.Log;

public class DebugLog {
	public static void log(String message) {
		Log.d("CmgeSdk", message);
	}
}
