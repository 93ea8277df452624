/*
 * Posts one stack trace report over HTTP on its own thread. The constructor only stores the
 * context and the trace. start() then runs run(), which reads the app's installed version and
 * package name and builds a UTF-8 URL-encoded form holding device details, app details and the
 * trace. It sends that form to GameConfig.exceptionUrl and ignores the response.
 */
package garteto.crashreport;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import garteto.utils.GameConfig;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

class StackTraceUploader extends Thread {

	private final Context context;

	private final String stackTrace;

	StackTraceUploader(Context context, String stackTrace) {
		this.context = context;
		this.stackTrace = stackTrace;
	}

	@Override
	public void run() {
		try {
			DefaultHttpClient httpClient=new DefaultHttpClient();
			// Version and package name come from the calling app's own package record. A
			// NameNotFoundException lands in the catch below and skips the upload.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			HttpPost httpPost=new HttpPost(GameConfig.exceptionUrl);
			List <NameValuePair> nvps = new ArrayList <NameValuePair>();
			nvps.add(new BasicNameValuePair("SECURITY_TOKEN", "YOUR_SECURITY_TOKEN"));
			// The suffix tags the version as a handled exception, so version 1.2 is sent as
			// 1.2_handledexceptions.
			nvps.add(new BasicNameValuePair("APPLICATION_VERSION", info.versionName+"_handledexceptions"));
			nvps.add(new BasicNameValuePair("APPLICATION_PACKAGE", info.packageName));
			nvps.add(new BasicNameValuePair("PHONE_MODEL", Build.MODEL));
			nvps.add(new BasicNameValuePair("ANDROID_VERSION", Build.VERSION.RELEASE));
			nvps.add(new BasicNameValuePair("APPLICATION_STACKTRACE", stackTrace));
			nvps.add(new BasicNameValuePair("handled", "1"));
			httpPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			httpClient.execute(httpPost);
		} catch (UnsupportedEncodingException e) {
			// Each failure is only printed and the thread then ends, so a report that fails is
			// lost with no retry.
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
