/*
 * Lazily creates one shared wrapper around the analytics tracker. The first getInstance call
 * starts the session with that caller's context, and later calls ignore their context argument.
 * Page views and events are passed straight through to the tracker.
 */
package garteto.common;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * One analytics session for the app's activities, over GoogleAnalyticsTracker.
 */
public class Analytics {
    private static Analytics instance;

    private final GoogleAnalyticsTracker tracker;

    private Analytics(Context context) {
        tracker = GoogleAnalyticsTracker.getInstance();
        // The application context is passed so that the long-lived tracker does not keep the given
        // activity alive.
        tracker.startNewSession("YOUR_ANALYTICS_ACCOUNT_ID", 20, context.getApplicationContext());
    }

    /**
     * This method is synchronized so that two threads cannot each construct an instance and start
     * two sessions.
     */
    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics(context);
        }
        return instance;
    }

    public void trackPageView(String page) {
        tracker.trackPageView(page);
    }

    public void trackEvent(String category, String action, String label, int value) {
        tracker.trackEvent(category, action, label, value);
    }
}
