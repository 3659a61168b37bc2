/*
 * Runs the game and the demo through their whole flow under Robolectric and prints what happened
 * instead of asserting. The game logs in, shows the controller, pays and quits; the demo logs in
 * from its button.
 */
package com.peldevik.sdk;


import com.brivinex.hhjh.MainActivity;
import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.pay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The starts (not tests): -Dtest=AppExample#game and -Dtest=AppExample#demo. */
public class AppExample extends TestSupport {
	@Test
	public void game() throws Exception {
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		game.init();
		game.login();
		fill(awaitActivity(LoginActivity.class), "player", "secret");
		// Two messages, init and login, must arrive before the controller is shown.
		idleUntil(() -> unityMessages().size() == 2);
		game.showDragonController();
		System.out.println("controller shows: " + (controller() != null));
		game.StartSDKRecharge("1", "Server 1", "r1", "Hero", 60, "60 gems", "order-1", 1);
		fill(awaitActivity(PayActivity.class), null, null);
		// The third message is the recharge result.
		idleUntil(() -> unityMessages().size() == 3);
		game.Quit();
		System.out.println("reached SDKRoot: " + unityMessages());
	}

	@Test
	public void demo() throws Exception {
		CmgeSdkDemo demo = Robolectric.buildActivity(CmgeSdkDemo.class).setup().get();
		view(demo, "testLoginModuleBtn").performClick();
		fill(awaitActivity(LoginActivity.class), "player", "secret");
		// Waits until the demo has shown a toast with its login outcome.
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}
}
