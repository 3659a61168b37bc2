/*
 * A single entry point to the SDK. It is a lazily created singleton whose methods pass straight
 * through to LoginActivity, PayActivity, ManagementCenterActivity, DragonControllerHolder and a
 * background user check. Login and account switching share LoginActivity.start and differ only in
 * its third argument. onGameQuit hides the controller first, then turns
 * DragonControllerHolder.enabled off, then runs SdkQuitHelper.
 */
package com.peldevik.sdk;

import android.app.Activity;
import android.content.Context;

import com.peldevik.sdk.common.data.SdkQuitHelper;
import com.peldevik.sdk.common.util.DebugLog;
import com.peldevik.sdk.login.DragonControllerHolder;
import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.login.ManagementCenterActivity;
import com.peldevik.sdk.pay.CmgePayListener;
import com.peldevik.sdk.pay.PayActivity;

public class CmgeSdkManager {
	private static CmgeSdkManager instance;

	private CmgeSdkManager() {
	}

	/**
	 * Synchronized, so concurrent first calls still create a single instance.
	 */
	public static synchronized CmgeSdkManager getInstance() {
		if (instance == null) {
			instance = new CmgeSdkManager();
		}
		return instance;
	}

	/**
	 * 隐藏龙珠
	 */
	public void hideDragonController(Context context) {
		DebugLog.log("hideDragonController() called in thread [" + Thread.currentThread().getId() + "]");

		// An Activity is replaced by its base context before the holder lookup; any other Context
		// is used as passed.
		if (context instanceof Activity) {
			context = ((Activity) context).getBaseContext();
			DebugLog.log("hideDragonController() called by Activity");
		} else {
			DebugLog.log("hideDragonController() called by Context");
		}

		DragonControllerHolder.getInstance(context).hide();
	}

	/**
	 * 唤起绑定手机界面
	 * 
	 * @param context
	 *            上下文（Activity或者是ApplicationContext）
	 * @param callback
	 *            绑定回调方法
	 */
	public void launchBindPhoneView(Context context, IBindPhoneCallback callback) {
		DebugLog.log("lauchBindPhoneView() called in thread [" + Thread.currentThread().getId() + "]");
		ManagementCenterActivity.startBindPhone(context, callback);
	}

	/**
	 * 唤起登录
	 */
	public void launchLoginActivity(Context context, ILoginCallback callback) {
		// A null context or callback returns silently, so the callback is never invoked in that
		// case.
		if (context == null || callback == null) {
			return;
		}
		// The third argument is false here and in the other launchLoginActivity overload, and true
		// in both switchLoginAccount overloads.
		LoginActivity.start(context, false, false, callback);
	}

	/**
	 * 唤起登录
	 * 
	 * @param context
	 *            上下文（Activity或者是ApplicationContext）
	 * @param showView
	 *            是否展示登录界面
	 * @param callback
	 *            登录回调函数
	 */
	public void launchLoginActivity(Context context, boolean showView, ILoginCallback callback) {
		if (context == null || callback == null) {
			return;
		}
		LoginActivity.start(context, showView, false, callback);
	}

	/**
	 * Hides the controller before clearing DragonControllerHolder.enabled, then hands off to
	 * SdkQuitHelper with the same context.
	 */
	public void onGameQuit(Context context) {
		hideDragonController(context);
		DragonControllerHolder.enabled = false;
		SdkQuitHelper.onQuit(context);
	}

	/**
	 * 打开用户管理中心
	 */
	public void openUserManagementCenter(Context context) {
		DebugLog.log("openUserManagementCenter() called in thread [" + Thread.currentThread().getId() + "]");
		ManagementCenterActivity.start(context);
	}

	/**
	 * The shorter form: it fills extraId with an empty string and sdkPayType with 0.
	 * MainActivity's recharge goes through here.
	 */
	public void pay(Context context, String serverID, String serverName, String userId, String payId, int amount,
			String productDescribe, String payPoint, int showType, CmgePayListener payListener) {
		PayActivity.start(context, serverID, serverName, userId, payId, "", amount, productDescribe, payPoint, showType,
				0, payListener);
	}

	public void pay(Context context, String serverID, String serverName, String userId, String payId, String extraId,
			int amount, String productDescribe, String payPoint, int showType, int sdkPayType, CmgePayListener payListener) {
		PayActivity.start(context, serverID, serverName, userId, payId, extraId, amount, productDescribe, payPoint,
				showType, sdkPayType, payListener);
	}

	/**
	 * 记录鉴权账户
	 */
	public void recordValidUser(Context context) {
		// Returns at once. The check runs on a new ValidUserThread, which makes up to three
		// attempts.
		new ValidUserThread(this, context).start();
	}

	/**
	 * 显示龙珠
	 * 
	 * @param x
	 *            相对屏幕坐标中的X坐标
	 * @param y
	 *            相对屏幕坐标中的Y坐标
	 */
	public void showDragonController(Context context, int x, int y) {
		DebugLog.log("showDragonController() called in thread [" + Thread.currentThread().getId() + "]");

		// Uses the same unwrapping as hideDragonController, so show and hide reach the holder with
		// the same kind of context.
		if (context instanceof Activity) {
			context = ((Activity) context).getBaseContext();
			DebugLog.log("showDragonController() called by Activity");
		} else {
			DebugLog.log("showDragonController() called by Context");
		}

		DragonControllerHolder.getInstance(context).show(x, y);
	}

	/**
	 * 切换账号
	 */
	public void switchLoginAccount(Context context, ILoginCallback callback) {
		// Has the same null guard as launchLoginActivity; showView is false in this overload.
		if (context == null || callback == null) {
			return;
		}
		LoginActivity.start(context, false, true, callback);
	}

	/**
	 * 切换账号
	 * 
	 * @param context
	 *            上下文（Activity或者是ApplicationContext）
	 * @param showView
	 *            是否展示登录界面
	 * @param callback
	 *            登录回调函数
	 */
	public void switchLoginAccount(Context context, boolean showView, ILoginCallback callback) {
		if (context == null || callback == null) {
			return;
		}
		LoginActivity.start(context, showView, true, callback);
	}
}
