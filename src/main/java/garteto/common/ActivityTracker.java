/*
 * prepare removes the window's title bar. register stores the activity in a static field, and each
 * call replaces the one stored before it.
 */
package garteto.common;

import android.app.Activity;
import android.view.Window;

/**
 * Lifecycle helpers for the app's own activities: prepare before setContentView, then register.
 */
public class ActivityTracker {
    private static Activity current;

    public static void prepare(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static void register(Activity activity) {
        current = activity;
    }
}
