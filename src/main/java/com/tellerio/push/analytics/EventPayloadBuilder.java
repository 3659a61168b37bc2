/*
 * Serializes the stored event strings into a single JSON array text for upload.
 */
package com.tellerio.push.analytics;

import org.json.JSONArray;

import java.util.List;

final class EventPayloadBuilder {
    /** The upload body: the stored events as one JSON array. */
    static String build(List<String> events) {
        return new JSONArray(events).toString();
    }
}
