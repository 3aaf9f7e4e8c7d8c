/*
 * Formats each hit into one info-level log line under TAG, with one method per kind of hit.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Records screen views and events. There is no analytics service here, so each hit goes to the
 * log under the tag "Analytics".
 */
public class AnalyticsTracker {
    static final String TAG = "Analytics";
    Context context;

    public AnalyticsTracker(Context context) {
        this.context = context;
    }

    public void trackScreen(Activity activity, String screenName) {
        // The activity's simple class name tells apart screens that share a name, e.g. "screen
        // Home in MainActivity".
        Log.i(TAG, "screen " + screenName + " in " + activity.getClass().getSimpleName());
    }

    public void trackScreen(String screenName) {
        Log.i(TAG, "screen " + screenName);
    }

    public void trackEvent(String category, String action) {
        // Example: category "Quiz" and action "answered" log "event Quiz: answered".
        Log.i(TAG, "event " + category + ": " + action);
    }
}
