/*
 * Hands a stack trace to a background uploader thread so the caller returns at once.
 */
package garteto.crashreport;

import android.content.Context;

public class CrashReporter {

	public static void sendStackTrace(String stackTrace, Context context) {
		StackTraceUploader uploader = new StackTraceUploader(context, stackTrace);
		uploader.start();
	}

}
