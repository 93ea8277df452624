/*
 * Sends a POST request as a Runnable and reports the outcome to an optional callback on the
 * activity's UI thread. run() writes the body and treats only HTTP 200 as success. Any other
 * status, and any exception, goes to notifyFailure. Each notifier posts a SuccessNotifier or
 * FailureNotifier built with this task.
 */
package com.mobclix.android.sdk;

import android.app.Activity;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpPostTask implements Runnable {
	
	String url;
	String postBody;
	Activity activity;
	ResponseCallback callback;
	SdkState sdkState;
	
	HttpPostTask(String targetUrl, String body, Activity caller, ResponseCallback resultCallback) {
		sdkState = SdkState.getInstance();
		url = targetUrl;
		postBody = body;
		activity = caller;
		callback = resultCallback;
	}
	
	public void run() {
		DataOutputStream postStream = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			postStream = new DataOutputStream(connection.getOutputStream());
			postStream.writeBytes(postBody);
			// A status such as 204 or 302 still counts as failure, because only exactly 200
			// reaches notifySuccess.
			if (connection.getResponseCode() == 200) {
				notifySuccess();
			} else {
				notifyFailure();
			}
			connection.disconnect();
		} catch (Exception e) {
			notifyFailure();
		} finally {
			// The stream is flushed and closed only after the result has been posted, whatever the
			// result was. Errors here are swallowed.
			if (postStream != null) {
				try {
					postStream.flush();
					postStream.close();
				} catch (Exception e) {}
			}
		}
	}
	
	// notifies the caller of a successful response on the UI thread
	public void notifySuccess() {
		// Without both a callback and an activity there is nowhere to deliver the result, so it is
		// dropped.
		if (callback != null && activity != null) {
			try {
				activity.runOnUiThread(new SuccessNotifier(this));
			} catch (Exception e) {}
		}
	}
	
	// notifies the caller of a failed response on the UI thread
	public void notifyFailure() {
		if (callback != null && activity != null) {
			try {
				activity.runOnUiThread(new FailureNotifier(this));
			} catch (Exception e) {}
		}
	}

}
