package com.drarerel.gscamping.Reporting;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Named events sent to Flurry.
 */
public class Analytics {

    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void logEvent(String eventName) {
        FlurryAgent.logEvent(eventName);
    }

    /**
     * Flurry takes string parameters, so each value is sent as its String.valueOf.
     */
    public void logEventWithParameters(String eventName, Map<String, Object> parameters) {
        Map<String, String> params = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        FlurryAgent.logEvent(eventName, params);
    }
}
