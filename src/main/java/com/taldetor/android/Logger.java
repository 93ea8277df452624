/*
 * Writes Android log output under a tag: debug joins its parts into one message at debug level and
 * drops it while debugEnabled is false, while log always writes at info level.
 */
package com.taldetor.android;

import android.util.Log;

/**
 * Log helper: debug output only while debugEnabled is set; log always writes.
 */
public class Logger {
    public static boolean debugEnabled = true;

    public static void debug(String tag, Object... parts) {
        if (!debugEnabled) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        Log.d(tag, sb.toString());
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
