// Stand-in for the Flurry analytics agent: sessions and events are written to the Android log; recent events are kept.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    /** The newest events, oldest first (at most 50). */
    public static final List<String> events = new ArrayList<>();

    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "Session started: " + context.getClass().getSimpleName());
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "Session ended: " + context.getClass().getSimpleName());
    }

    public static void logEvent(String eventId) {
        logEvent(eventId, null);
    }

    public static synchronized void logEvent(String eventId, Map<String, String> parameters) {
        String event = parameters == null ? eventId : eventId + " " + parameters;
        Log.i(TAG, "Event: " + event);
        if (events.size() == 50) events.remove(0);
        events.add(event);
    }
}
