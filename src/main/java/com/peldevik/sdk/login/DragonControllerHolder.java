/*
 * Manages one floating image button drawn as an application overlay window. show builds the view
 * and its layout params on first use and only moves the view on later calls. hide removes the view
 * and drops it, so the next show builds a fresh one. The singleton and the static enabled flag are
 * shared by every caller, and a tap hands off to the user centre screen.
 */
package com.peldevik.sdk.login;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.peldevik.sdk.utils.ResUtil;

/**
 * The floating controller over other windows; a tap opens the user centre. It shows only while
 * enabled, which onGameQuit clears.
 */
public class DragonControllerHolder implements View.OnClickListener {
	public static boolean enabled = true;

	private static DragonControllerHolder instance;

	private Context context;
	private WindowManager windowManager;
	private ImageView view;
	private WindowManager.LayoutParams params;

	public static synchronized DragonControllerHolder getInstance(Context context) {
		if (instance == null) {
			instance = new DragonControllerHolder();
		}
		// Always stored as the application context, so the singleton keeps no activity after that
		// activity is gone.
		instance.context = context.getApplicationContext();
		return instance;
	}

	/** Adds the controller at screen x, y, or moves it there when it shows already. */
	public void show(int x, int y) {
		if (!enabled) {
			return;
		}
		// A non-null view means the view is attached; hide nulls it after removing it, which keeps
		// this flag accurate.
		boolean shows = view != null;
		if (!shows) {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			view = new ImageView(context);
			view.setImageResource(ResUtil.getDrawableId(context, "cmge_dragon"));
			view.setOnClickListener(this);
			params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
			// Top-left gravity makes x and y offsets from the screen's top-left corner.
			params.gravity = Gravity.TOP | Gravity.LEFT;
		}
		params.x = x;
		params.y = y;
		if (shows) {
			windowManager.updateViewLayout(view, params);
		} else {
			windowManager.addView(view, params);
		}
	}

	public void hide() {
		if (view != null) {
			windowManager.removeView(view);
			view = null;
		}
	}

	@Override
	public void onClick(View v) {
		ManagementCenterActivity.start(context);
	}
}
