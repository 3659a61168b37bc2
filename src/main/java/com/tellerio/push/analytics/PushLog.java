/*
 * Writes debug-level messages to the Android log under a fixed push tag.
 */
package com.tellerio.push.analytics;

import android.util.Log;

public final class PushLog {
    public static void log(String message) {
        Log.d("PushAnalytics", message);
    }
}
