/*
 * A DefaultHttpClient that makes one GET to a fixed URL. It sends the cookies SdkState holds for
 * that URL and the SDK user agent, and saves the response's cookies back. execute returns null on
 * any failure.
 */
package com.mobclix.android.sdk;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

//DefaultHttpClient subclass
class CookieHttpClient extends DefaultHttpClient {
	//local variables
	String url;
	HttpGet request;
	
	//constructor
	public CookieHttpClient(String url) {
		this.url = url;
		request = new HttpGet(this.url);
		request.setHeader("Cookie", SdkState.getCookie(this.url));
		request.setHeader("User-Agent", SdkState.info.getUserAgent());
	}
	//gets a response, with cookie from previous request
	public HttpResponse execute() {
		HttpResponse response;

		try {
			response = super.execute(request);
			SdkState.saveCookies(this.getCookieStore(), url);
		} catch(Throwable t) {
			// The null return means callers must handle a missing response; FetchTask's catch
			// turns it into failure -503.
			return null;
		}
		return response;
	}
}
