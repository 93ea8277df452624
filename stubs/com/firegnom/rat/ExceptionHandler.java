// Stand-in for the crash-report library: an uncaught exception starts the given report activity
// with the stack trace in the extra "stacktrace".
package com.firegnom.rat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionHandler {
    public static final String STACKTRACE = "stacktrace";

    public static void register(Activity activity, final Class<?> reportActivity) {
        final Context context = activity.getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                StringWriter trace = new StringWriter();
                ex.printStackTrace(new PrintWriter(trace));
                Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
                Intent intent = new Intent(context, reportActivity);
                intent.putExtra(STACKTRACE, trace.toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
