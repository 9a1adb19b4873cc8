/*
 * Turns each call into a named event with a map of string parameters and passes it to Analytics.
 * The category name is the event name, and action, label, value, variable or time go in as
 * parameters.
 */
package com.drarerel.gscamping.Singletons;

import com.drarerel.gscamping.Reporting.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Category/action events, timings and screen views, logged as named events with parameters.
 */
public class AnalyticsSingleton {

    private static final AnalyticsSingleton INSTANCE = new AnalyticsSingleton();

    public static AnalyticsSingleton getInstance() {
        return INSTANCE;
    }

    public void logScreen(String screenName) {
        // All screen views share the event name "Screen" and are told apart by the name parameter.
        log("Screen", "name", screenName);
    }

    public void logEvent(Category category, Action action, String label) {
        log(category.name(), "action", action.name(), "label", label);
    }

    public void logEvent(Category category, Action action, String label, int value) {
        // For example, (Search, QUERY, "x", 3) logs the event "Search" with action "QUERY", label
        // "x" and value "3".
        log(category.name(), "action", action.name(), "label", label, "value", String.valueOf(value));
    }

    public void logEvent(Category category, Action action, String label, String value) {
        log(category.name(), "action", action.name(), "label", label, "value", value);
    }

    public void logTimedEvent(Category category, String variable, long time, String label) {
        log(category.name(), "variable", variable, "time", String.valueOf(time), "label", label);
    }

    // pairs holds keys and values in turn
    private void log(String event, String... pairs) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Reads pairs two at a time, so callers must pass an even count. A later duplicate key
        // overwrites the earlier one.
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        Analytics.getInstance().logEventWithParameters(event, params);
    }
}
