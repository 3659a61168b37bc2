/*
 * Tests PushAnalyticsUploader against StandInServer, with stored feedback and events planted in
 * the SharedPreferences file push_<name> under key <name>. The two upload tests first make the
 * upload fail with the server down and wait for the logged error, then retry until the server
 * records a request and check what is left in the store; the third drops the active network and
 * checks that nothing arrives.
 */
package com.tellerio.push.analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.tellerio.push.feedback.FeedbackStore;

import com.peldevik.sdk.TestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

public class PushAnalyticsUploaderTest extends TestSupport {
	private static void store(String name, String json) {
		app().getSharedPreferences("push_" + name, Context.MODE_PRIVATE).edit().putString(name, json).commit();
	}

	/** The upload fails while the server is down and keeps what is stored; the next call sends it. */
	private static void failThenUpload(Runnable upload, String error) throws Exception {
		// Starting then stopping leaves the proxy properties pointing at a closed loopback port,
		// so the upload fails there instead of reaching any other host.
		StandInServer.start();
		StandInServer.stop();
		upload.run();
		idleUntil(() -> ShadowLog.getLogsForTag("PushAnalytics").stream().anyMatch(log -> log.msg.equals(error)));
		StandInServer.start();
		idleUntil(() -> {
			upload.run();
			return !StandInServer.received.isEmpty();
		});
	}

	@Test
	public void feedbackSendsEachEncodedPairAndKeepsTheRest() throws Exception {
		store("feedback", "[\"1\",\"hi?\",\"2\",\"\",\"3\"]");
		failThenUpload(() -> PushAnalyticsUploader.uploadFeedback(app()), "Upload feedback error.msgId:1..code:-1");
		// Only the pair for id 1 is sent, with "hi?" URL-safe Base64 encoded as aGk_; the stored
		// list keeps the remaining entries.
		assertEquals("[/api/push_gather trackingId=aGk_]", StandInServer.received.toString());
		idleUntil(() -> FeedbackStore.getInstance().getFeedback(app()).toString().equals("[2, , 3]"));
	}

	@Test
	public void eventsGoAsOneBody() throws Exception {
		store("events", "[\"a\",\"b\"]");
		failThenUpload(() -> PushAnalyticsUploader.uploadEvents(app()), "Upload event error. -1");
		assertEquals("[/p [\"a\",\"b\"]]", StandInServer.received.toString());
		idleUntil(() -> EventStore.getInstance().getEvents(app()).isEmpty());
	}

	@Test
	public void nothingIsSentWithoutNetwork() throws Exception {
		StandInServer.start();
		store("events", "[\"a\"]");
		store("feedback", "[\"1\",\"hi\"]");
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		PushAnalyticsUploader.uploadEvents(app());
		PushAnalyticsUploader.uploadFeedback(app());
		Thread.sleep(300);
		assertTrue(StandInServer.received.isEmpty());
	}
}
