/*
 * Resolves layout, view and drawable ids by name at run time through getIdentifier, in the app's
 * own package.
 */
package com.peldevik.sdk.utils;

import android.content.Context;

/**
 * Resource ids by name in the app's own package.
 */
public class ResUtil {
	public static int getLayoutId(Context context, String name) {
		return getResId(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getResId(context, name, "id");
	}

	public static int getDrawableId(Context context, String name) {
		return getResId(context, name, "drawable");
	}

	private static int getResId(Context context, String name, String type) {
		// getIdentifier returns 0 when no resource of that name and type exists in the package.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
