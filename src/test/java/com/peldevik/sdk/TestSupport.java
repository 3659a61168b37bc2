/*
 * Base for Robolectric tests: each test starts StandInServer and sets
 * DragonControllerHolder.enabled, and ends by calling onGameQuit before stopping the server.
 * idleUntil runs main-looper tasks until a condition holds, and awaitActivity builds on it; the
 * other helpers find views by resource name, fill and submit the SDK screen, and read back
 * UnityPlayer log lines or the first ImageView added to the window manager.
 */
package com.peldevik.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevik.sdk.login.DragonControllerHolder;
import com.peldevik.sdk.utils.ResUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import standin.StandInServer;

/** Steps shared by the tests and examples. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {
	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		DragonControllerHolder.enabled = true;
	}

	/** The session and the controller outlive a test in their singletons. */
	@After
	public void tearDown() {
		CmgeSdkManager.getInstance().onGameQuit(app());
		StandInServer.stop();
	}

	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms, running pending main-looper tasks between checks, and fails the test
		// once 10 seconds pass without the condition holding; the condition is checked first, so
		// one already true returns without idling.
		for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static <T extends Activity> T awaitActivity(Class<T> type) throws Exception {
		Intent[] started = new Intent[1];
		// The one-slot array lets the lambda hand the intent out; intents are taken one at a time,
		// so an earlier unrelated start would fail the class check below.
		idleUntil(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}

	public static <T extends View> T view(Activity activity, String name) {
		return activity.findViewById(ResUtil.getId(activity, name));
	}

	/** Types into the SDK screen's fields (null: as it is) and taps its button. */
	public static void fill(Activity screen, String field1, String field2) {
		for (String[] field : new String[][] { { "cmge_sdk_field1", field1 }, { "cmge_sdk_field2", field2 } }) {
			if (field[1] != null) {
				((TextView) view(screen, field[0])).setText(field[1]);
			}
		}
		view(screen, "cmge_sdk_ok").performClick();
	}

	public static List<String> unityMessages() {
		return ShadowLog.getLogsForTag("UnityPlayer").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	public static ImageView controller() {
		shadowOf(Looper.getMainLooper()).idle();
		ShadowWindowManagerImpl windows = Shadow.extract(app().getSystemService(Application.WINDOW_SERVICE));
		// Gives null when no ImageView has been added; the looper is idled first so that pending
		// window additions are made before the views are read.
		return (ImageView) windows.getViews().stream().filter(view -> view instanceof ImageView).findFirst().orElse(null);
	}
}
