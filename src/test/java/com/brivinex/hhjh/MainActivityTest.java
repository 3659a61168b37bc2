/*
 * Drives the game activity's SDK calls end to end under Robolectric and checks the messages it
 * sends to SDKRoot, each written as method(code:data). signIn fills the login screen with a test
 * account and waits for the game's logged-in flag. recharge taps pay and waits for exactly one new
 * message.
 */
package com.brivinex.hhjh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;

import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.login.ManagementCenterActivity;
import com.peldevik.sdk.login.record.LoginRecordManager;
import com.peldevik.sdk.pay.PayActivity;

import org.junit.Before;
import com.peldevik.sdk.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.StandInServer;

public class MainActivityTest extends TestSupport {
	private MainActivity game;

	@Before
	public void setUpGame() throws Exception {
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void signIn() throws Exception {
		game.login();
		fill(awaitActivity(LoginActivity.class), "alice", "secret");
		idleUntil(() -> game.isLogined);
	}

	private void recharge(String expected) throws Exception {
		// Counts the messages first, so the assertion reads only the message this recharge
		// produced.
		int sent = unityMessages().size();
		game.StartSDKRecharge("s1", "Server 1", "r1", "Role", 60, "Gems", "info", 1);
		fill(awaitActivity(PayActivity.class), null, null);
		idleUntil(() -> unityMessages().size() > sent);
		assertEquals("SDKRoot.OnSDKRechargeEndNCB(" + expected + ")", unityMessages().get(sent));
	}

	@Test
	public void initSendsOne() {
		game.init();
		// Init is expected to report code 1 with empty data.
		assertEquals("[SDKRoot.OnInitEndNCB(1:)]", unityMessages().toString());
	}

	@Test
	public void loginSendsOneWhenLeftThenUserIdThenSignsInFromRecordWithoutScreen() throws Exception {
		game.login();
		awaitActivity(LoginActivity.class).onBackPressed();
		assertFalse(game.isLogined);
		signIn();
		game.Quit();
		game.login();
		// Quit keeps the stored record, so the third login succeeds without a screen. The three
		// messages come from the back press, the sign-in and this silent login.
		idleUntil(() -> unityMessages().size() == 3);
		assertEquals("[SDKRoot.OnSDKLoginEndNCB(1:), SDKRoot.OnSDKLoginEndNCB(0:10001), SDKRoot.OnSDKLoginEndNCB(0:10001)]",
				unityMessages().toString());
		// No started activity confirms that the last login needed no login screen.
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void controllerShowsOnlyAfterLoginAndTapOpensUserCentre() throws Exception {
		game.showDragonController();
		assertNull(controller());
		signIn();
		game.showDragonController();
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) controller().getLayoutParams();
		// The controller is expected at x 0 and y 300 from the top-left.
		assertEquals(0, params.x);
		assertEquals(300, params.y);
		controller().performClick();
		awaitActivity(ManagementCenterActivity.class);
		game.hideDragonController();
		assertNull(controller());
	}

	@Test
	public void rechargeSendsFiveUnpaidAndZeroPaid() throws Exception {
		signIn();
		recharge("5:");
		assertTrue(StandInServer.received.get(0).endsWith("amount=60"));
		// Before this flag the pay reply is a refusal, which the game reports as 5; after it, the
		// game reports 0.
		StandInServer.paid = true;
		recharge("0:");
	}

	@Test
	public void quitHidesAndDisablesControllerAndEndsSession() throws Exception {
		signIn();
		game.showDragonController();
		game.Quit();
		assertNull(controller());
		// Quit leaves the controller disabled, so a later show adds nothing.
		game.showDragonController();
		assertNull(controller());
		assertNull(LoginRecordManager.getInstance(game).getCurrent());
	}
}
