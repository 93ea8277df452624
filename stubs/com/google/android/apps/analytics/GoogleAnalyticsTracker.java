// Stand-in for the Google Analytics tracker: logs each call and keeps the events of the session.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
    private static final String TAG = "Analytics";
    private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

    public final List<String> events = new ArrayList<String>();

    public static GoogleAnalyticsTracker getInstance() {
        return instance;
    }

    /**
     * Only logs: the real tracker stores hits and sends them every dispatchPeriod seconds.
     */
    public void startNewSession(String accountId, int dispatchPeriod, Context context) {
        Log.i(TAG, "startNewSession " + accountId + " " + dispatchPeriod);
    }

    public boolean setCustomVar(int index, String name, String value, int scope) {
        Log.i(TAG, "setCustomVar " + index + " " + name + "=" + value + " scope " + scope);
        return true;
    }

    public void trackEvent(String category, String action, String label, int value) {
        String event = category + "/" + action + "/" + label + "/" + value;
        events.add(event);
        Log.i(TAG, "trackEvent " + event);
    }

    public void trackPageView(String page) {
        events.add(page);
        Log.i(TAG, "trackPageView " + page);
    }

    public void stopSession() {
        Log.i(TAG, "stopSession");
    }
}
