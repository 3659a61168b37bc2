/*
 * Singleton whose synchronized methods read and clear the pending events. Reading goes through
 * FeedbackStore.read, so a missing or unreadable entry yields an empty list.
 */
package com.tellerio.push.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellerio.push.feedback.FeedbackStore;

import java.util.List;

/**
 * Push events waiting for upload, kept in SharedPreferences as one JSON array.
 */
public final class EventStore {
    private static final EventStore INSTANCE = new EventStore();

    public static EventStore getInstance() {
        return INSTANCE;
    }

    public synchronized List<String> getEvents(Context context) {
        // Returns a new list on each call; changing it does not change what is stored.
        return FeedbackStore.read(prefs(context), "events");
    }

    /** After an upload: uploaded, the stored events are removed. */
    public synchronized void removeEvents(Context context, boolean uploaded) {
        if (uploaded) {
            // commit writes synchronously. A failed upload removes nothing, so the same events are
            // sent again next time.
            prefs(context).edit().remove("events").commit();
        }
    }

    /** The events stay stored for the next upload. */
    public synchronized void onUploadFailed(Context context) {
        PushLog.log(getEvents(context).size() + " events kept for the next upload.");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("push_events", Context.MODE_PRIVATE);
    }
}
