/*
 * Bridges a Unity game to the SDK. Unity calls the public methods on this activity, and each
 * forwards to CmgeSdkManager. Results go back through UnityPlayer.UnitySendMessage to named
 * methods on the "SDKRoot" object, as "code:data" strings. The isLogined flag, set by the login
 * callback, gates showing and hiding the floating controller, so those calls do nothing until a
 * login succeeds.
 */
package com.brivinex.hhjh;

import android.os.Bundle;
import android.util.Log;

import com.peldevik.sdk.CmgeSdkManager;
import com.peldevik.sdk.ILoginCallback;
import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.pay.CmgePayListener;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	/**
	 * Set to true only by a successful login callback, and nothing in this class sets it back to
	 * false.
	 */
	Boolean isLogined = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
	/**
	 * Reports init to Unity as "1:" at once, without calling into the SDK.
	 */
	public void init() {
		Log.e("---------------------   Init", "---------------------   Init");
		UnityPlayer.UnitySendMessage("SDKRoot", "OnInitEndNCB", "1:");
		Log.e("---------------------   Init END", "---------------------   Init END");
	}
	
	/**
	 * After a successful login, places the controller at x 0, y 300.
	 */
	public void showDragonController() {
		Log.e("Unity", "showDragonController");
		if(isLogined) {
			CmgeSdkManager.getInstance().showDragonController(this, 0, 300);
		}
		
	} 
	
	public void hideDragonController() {
		Log.e("Unity", "hideDragonController");
		if(isLogined) {
			CmgeSdkManager.getInstance().hideDragonController(this);
		}
	} 
	
	/**
	 * Uses the two-argument form, so showView is false. The result arrives later in the callback;
	 * a user id of 42, for example, reaches Unity as "0:42".
	 */
	public void login() {// 这个方法是登录入口
		Log.e("Unity", "---------------------   Login");
		CmgeSdkManager.getInstance().launchLoginActivity(this, new ILoginCallback() {

			@Override
			public void callback(int resultCode, String resultMessage, LoginResult result) {
					// 0 (success) sends the user id. Any other code sends "1:" and leaves
					// isLogined unchanged.
					if(resultCode == 0)
					{
						// 登陆成功后的动作
							Log.e("cmge_sdk_login_succeeded", resultMessage);
							UnityPlayer.UnitySendMessage("SDKRoot", "OnSDKLoginEndNCB", "0:" + result.userId);
							
							isLogined = true;
					}else if(resultCode == -2)
					{
							Log.e("cmge_sdk_login_user_quit", resultMessage);
							UnityPlayer.UnitySendMessage("SDKRoot", "OnSDKLoginEndNCB", "1:");
							
					}else
					{
							UnityPlayer.UnitySendMessage("SDKRoot", "OnSDKLoginEndNCB", "1:");
					}	
			}
		});
	}
	
	
	/**
	 * Goes through the shorter pay overload, so roleId fills the userId parameter and roleName
	 * fills payId. Status code 0 sends "0:" to Unity and any other code sends "5:".
	 */
	public void StartSDKRecharge(String serverId, String serverName, String roleId, String roleName, int money, String title,
			String callBackInfo, int focusType) {
		Log.e("Unity", "serverId:" + serverId
		 + "  serverName:" + serverName 
		 + "  roleId:" + roleId
		 + "  roleName:" + roleName
		 + "  money:" + money
		 + "  title:" + title
		 + " callBackInfo" + callBackInfo
		 + "  type:" +  focusType);
		 
		
			CmgeSdkManager.getInstance().pay(this, serverId, serverName, roleId, roleName, money, title,
					callBackInfo, focusType, new CmgePayListener() {
						@Override
						public void onPayFinish(PayCallbackInfo payInfo) {
							if (payInfo.statusCode == 0) {
								UnityPlayer.UnitySendMessage("SDKRoot", "OnSDKRechargeEndNCB", "0:");
							} else {
								UnityPlayer.UnitySendMessage("SDKRoot", "OnSDKRechargeEndNCB", "5:");
							}
						}
					});						
	}
	
	
	/**
	 * Runs the same SDK teardown that onDestroy runs.
	 */
	public void Quit(){
		Log.e(".....", "SDKQuit:");
		CmgeSdkManager.getInstance().onGameQuit(this);
	}
	
	//Activity Life-Cycle
	@Override
	public void onDestroy() {
		CmgeSdkManager.getInstance().onGameQuit(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void finish() {
		super.finish();
	}
}
