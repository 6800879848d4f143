/*
 * Tracking here only writes the event name and its parameter map to Logger.
 */
package ddcg;

import java.util.Map;

/**
 * Analytics events, logged.
 */
public class AnalyticsTracker {

    public static void track(String event, Map<String, String> params) {
        Logger.log("AnalyticsTracker", event + " " + params);
    }
}
