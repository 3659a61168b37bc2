/*
 * Singleton store of pending feedback, kept as a flat list of id and payload pairs. Its static
 * read helper parses the JSON array under any key and is shared with the event store.
 */
package com.tellerio.push.feedback;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Push feedback waiting for upload, kept in SharedPreferences as one JSON array: message id, payload,
 * message id, payload...
 */
public final class FeedbackStore {
    private static final FeedbackStore INSTANCE = new FeedbackStore();

    public static FeedbackStore getInstance() {
        return INSTANCE;
    }

    public synchronized ArrayList<String> getFeedback(Context context) {
        return read(prefs(context), "feedback");
    }

    /** Removes the message id and its payload. */
    public synchronized void removeFeedback(Context context, String id) {
        ArrayList<String> feedback = getFeedback(context);
        // Only even positions hold ids; the first matching pair is removed and the search stops
        // there.
        for (int i = 0; i < feedback.size(); i += 2) {
            if (feedback.get(i).equals(id)) {
                // The min bound covers a trailing id that has no payload. Example: removing b from
                // [a, pa, b, pb] clears positions 2 to 3 and leaves [a, pa].
                feedback.subList(i, Math.min(i + 2, feedback.size())).clear();
                prefs(context).edit().putString("feedback", new JSONArray(feedback).toString()).commit();
                return;
            }
        }
    }

    /** The strings of the JSON array stored under key; none when it is missing or unreadable. */
    public static ArrayList<String> read(SharedPreferences prefs, String key) {
        ArrayList<String> list = new ArrayList<>();
        try {
            // A missing key parses as an empty array.
            JSONArray array = new JSONArray(prefs.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // A partly filled list is dropped, so an unreadable value never returns some of its
            // entries.
            list.clear();
        }
        return list;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("push_feedback", Context.MODE_PRIVATE);
    }
}
