/*
 * Uploads stored push events and per-message feedback in the background, but only when
 * f.x(context) returns true. Each upload kind has its own idle flag. The flag is cleared before
 * the work is queued and set again only when the worker posts message 18 or 19 to the handler, so
 * a repeat call made while that kind is still uploading does nothing. Both kinds share one
 * single-thread executor, so their uploads run one after another.
 */
package com.tellerio.push.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cocos.push.service.f;
import com.tellerio.push.feedback.FeedbackStore;
import com.tellerio.push.feedback.MessageEncoder;
import com.tellerio.push.net.PushResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PushAnalyticsUploader {
    /**
     * Created on first use by runInBackground and shared by both upload kinds.
     */
    private static ExecutorService executor;
    private static boolean eventUploadIdle = true;
    // Re-enables the upload guards once a background upload has finished.
    private static Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages arrive on the Looper of the thread that first initialized this class, since
            // the Handler was built without an explicit Looper.
            if (msg.what == 18) {
                eventUploadIdle = true;
            } else if (msg.what == 19) {
                feedbackUploadIdle = true;
            }
        }
    };

    private static void runInBackground(Runnable runnable) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(runnable);
    }


    static void uploadEvents(Context context) {
        if (f.x(context) && eventUploadIdle) {
            eventUploadIdle = false;
            runInBackground(new Runnable() {
                @Override
                public void run() {
                    List<String> events = EventStore.getInstance().getEvents(context);
                    // With no events, no request is made, but the event flag is still released
                    // below.
                    if (events != null && events.size() > 0) {
                        PushResponse response = f.a("http://t.push.example/p", EventPayloadBuilder.build(events), "");
                        // Success removes the uploaded events; failure calls onUploadFailed
                        // instead.
                        if (response.isSuccess()) {
                            PushLog.log("Upload event sucess.");
                            EventStore.getInstance().removeEvents(context, true);
                        } else {
                            PushLog.log("Upload event error. " + response.getError().getCode());
                            EventStore.getInstance().onUploadFailed(context);
                        }
                    }
                    // Reached on both the empty and the upload paths, so the next uploadEvents
                    // call can run again.
                    handler.sendEmptyMessage(18);
                }
            });
        }
    }


    private static boolean feedbackUploadIdle = true;

    public static void uploadFeedback(Context context) {
        if (f.x(context) && feedbackUploadIdle) {
            feedbackUploadIdle = false;
            runInBackground(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> messages = FeedbackStore.getInstance().getFeedback(context);
                    if (messages == null || messages.size() == 0) {
                        handler.sendEmptyMessage(19);
                        return;
                    }

                    // Entries come in pairs: message id, then its stored payload.
                    int count = messages.size() / 2;
                    // An odd trailing entry is ignored: with 5 entries, count is 2, so indexes 0
                    // to 3 are read and index 4 is skipped.
                    for (int i = 0; i < count; i++) {
                        String id = messages.get(i * 2);
                        String trackingId = MessageEncoder.encode(messages.get(i * 2 + 1));

                        // An empty encoded id skips the request and leaves the entry in the store.
                        if (!TextUtils.isEmpty(trackingId)) {
                            PushResponse response = f.b("http://api.push.example/api/push_gather", trackingId, "");

                            if (response.isSuccess()) {
                                PushLog.log("Upload feedback sucess.");
                                FeedbackStore.getInstance().removeFeedback(context, id);
                            } else {
                                PushLog.log("Upload feedback error.msgId:" + id + "..code:" + response.getError().getCode());
                            }
                        }
                    }

                    // Sent only after every pair has been tried, so the feedback flag stays
                    // cleared for the whole loop.
                    handler.sendEmptyMessage(19);
                }
            });
        }
    }

}
