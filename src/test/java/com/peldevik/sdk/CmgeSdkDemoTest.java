/*
 * Exercises the demo activity against the test server: login, account switching, the pay buttons,
 * the user centre and phone binding, the back dialog, the controller's lifecycle and SDK init.
 * Each test acts through the demo's buttons or SDK calls, then waits for a toast, an activity or a
 * server request.
 */
package com.peldevik.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.peldevik.sdk.login.DragonControllerHolder;
import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.login.ManagementCenterActivity;
import com.peldevik.sdk.login.record.LoginRecordManager;
import com.peldevik.sdk.pay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class CmgeSdkDemoTest extends TestSupport {
	private ActivityController<CmgeSdkDemo> controller;
	private CmgeSdkDemo demo;

	@Before
	public void setUpDemo() throws Exception {
		controller = Robolectric.buildActivity(CmgeSdkDemo.class).setup();
		demo = controller.get();
	}

	private void tap(String button) {
		view(demo, button).performClick();
	}

	private void type(String propsId, String quantity) {
		((TextView) view(demo, "cmge_demo_propsid")).setText(propsId);
		((TextView) view(demo, "cmge_demo_money")).setText(quantity);
	}

	private void awaitToast(String text) throws Exception {
		// Waits until the newest toast has exactly this text; earlier toasts do not count.
		idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private void signIn() throws Exception {
		tap("testLoginModuleBtn");
		fill(awaitActivity(LoginActivity.class), "bob", "pw");
		awaitToast("Demo: [bob] 登录成功 ");
	}

	@Test
	public void loginButtonRevealsPayControlsAndLeavingToastsQuit() throws Exception {
		tap("testLoginModuleBtn");
		// Leaving the login screen still produces a toast, so the callback also fires for -2.
		awaitActivity(LoginActivity.class).onBackPressed();
		awaitToast("Demo: 退出登录模块");
		signIn();
		// After sign-in the demo hides its login button and message and shows the pay controls.
		assertEquals(View.GONE, demo.loginButton.getVisibility());
		assertEquals(View.GONE, demo.demoMessage.getVisibility());
		assertEquals(View.VISIBLE, demo.payLayout.getVisibility());
	}

	@Test
	public void switchAccountScreenStaysOnEmptyFieldWrongPasswordAndNetworkError() throws Exception {
		signIn();
		// Switching accounts forgets the record, so the login screen opens even though a session
		// exists.
		CmgeSdkManager.getInstance().switchLoginAccount(demo, new DemoLoginCallback(demo));
		LoginActivity screen = awaitActivity(LoginActivity.class);
		fill(screen, "bob", "");
		assertEquals("Enter the account and the password", ShadowToast.getTextOfLatestToast());
		fill(screen, null, "wrong");
		// A wrong password keeps the screen open and shows the server's message.
		awaitToast("wrong password");
		StandInServer.stop();
		fill(screen, null, "pw");
		// With the server stopped there is no reply, so the network text is shown and the screen
		// does not finish.
		awaitToast("Network error, try again");
		assertFalse(screen.isFinishing());
		CmgeSdkManager.getInstance().switchLoginAccount(demo, false, new DemoLoginCallback(demo));
		awaitActivity(LoginActivity.class);
	}

	@Test
	public void payButtonsToastThePayResult() throws Exception {
		signIn();
		type("p7", "3");
		tap("paymentBtnOne");
		fill(awaitActivity(PayActivity.class), null, null);
		awaitToast("PayCallbackInfo [statusCode=-1, desc=unpaid]");
		// The posted form ends with showType, sdkPayType and amount, in the order start builds it.
		assertTrue(StandInServer.received.get(0).matches("/pay .*extraId=p7&.*showType=1&sdkPayType=0&amount=3"));
		type("", "");
		tap("paymentBtnOneF");
		fill(awaitActivity(PayActivity.class), null, null);
		idleUntil(() -> StandInServer.received.size() == 2);
		// With empty fields, the second button sends extraId 001, amount 1 and showType 2.
		assertTrue(StandInServer.received.get(1).matches(".*extraId=001&.*showType=2&sdkPayType=0&amount=1"));
		StandInServer.paid = true;
		tap("paymentBtnTwo");
		PayActivity screen = awaitActivity(PayActivity.class);
		fill(screen, "0", null);
		// An amount of 0 is refused with a toast.
		assertEquals("Enter the amount", ShadowToast.getTextOfLatestToast());
		fill(screen, "6", null);
		awaitToast("PayCallbackInfo [statusCode=0, desc=paid]");
		// The typed 6 replaced the order's amount before the request.
		assertTrue(StandInServer.received.get(2).endsWith("amount=6"));
	}

	@Test
	public void userCentreAndBindPhoneToastTheBindResult() throws Exception {
		tap("bindMBtn");
		fill(awaitActivity(ManagementCenterActivity.class), "138", null);
		// Before any login the bind answers -1, with id 0 and an empty name and phone.
		awaitToast("BindResult = [resultCode=-1,userId=0,acctName=,bindedPhone=]");
		signIn();
		tap("openMBtn");
		TextView info = view(awaitActivity(ManagementCenterActivity.class), "cmge_sdk_info");
		assertEquals("Account: bob (id 10001)", info.getText().toString());
		tap("bindMBtn");
		ManagementCenterActivity screen = awaitActivity(ManagementCenterActivity.class);
		fill(screen, "", null);
		assertEquals("Enter the phone number", ShadowToast.getTextOfLatestToast());
		fill(screen, "138", null);
		awaitToast("BindResult = [resultCode=0,userId=10001,acctName=bob,bindedPhone=138]");
	}

	@Test
	public void backAsksAndOnlyConfirmFinishes() {
		// Tries the negative button, a plain cancel (marked 0) and the positive button; only the
		// positive one should finish the demo.
		for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE, 0, DialogInterface.BUTTON_POSITIVE }) {
			demo.onBackPressed();
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			if (button == 0) {
				dialog.cancel();
			} else {
				dialog.getButton(button).performClick();
			}
			shadowOf(getMainLooper()).idle();
			assertEquals(button == DialogInterface.BUTTON_POSITIVE, demo.isFinishing());
		}
	}

	@Test
	public void controllerShowsWhileResumedAndDestroyQuits() throws Exception {
		assertNotNull(controller());
		// The controller follows the activity: pausing hides it and resuming shows it again.
		controller.pause();
		assertNull(controller());
		controller.resume();
		assertNotNull(controller());
		signIn();
		// Destroy acts as a game quit: the controller is gone and disabled, and the session has
		// ended.
		controller.pause().stop().destroy();
		assertNull(controller());
		assertFalse(DragonControllerHolder.enabled);
		assertNull(LoginRecordManager.getInstance(demo).getCurrent());
	}

	@Test
	public void recordValidUserRestoresTheStoredAccount() throws Exception {
		signIn();
		CmgeSdkManager.getInstance().onGameQuit(demo);
		// After quit only the in-memory account is gone, so the stored record lets recordValidUser
		// restore it in the background.
		CmgeSdkManager.getInstance().recordValidUser(demo);
		idleUntil(() -> LoginRecordManager.getInstance(demo).getCurrent() != null);
	}

	@Test
	public void initializeReportsTheDeviceOrTheFailure() {
		// A null context gives no result at all.
		assertNull(SdkInitializer.initialize(null));
		assertEquals(InitResult.CODE_SUCCEEDED, SdkInitializer.initialize(demo).code);
		assertTrue(StandInServer.received.get(0).startsWith("/report deviceId="));
		StandInServer.initError = "maintenance";
		InitResult result = SdkInitializer.initialize(demo);
		assertEquals(InitResult.CODE_FAILED, result.code);
		assertEquals("maintenance", result.message);
		StandInServer.stop();
		// With the server stopped, the failure carries the network error message.
		assertEquals(InitResult.MESSAGE_NETWORK_ERROR, SdkInitializer.initialize(demo).message);
	}
}
