/*
 * Handles a playback error on the web view's detached VideoView. It stops playback, hides the
 * custom view by reflection, removes the VideoView from its parent and clears the reference.
 * Returning true marks the error as handled.
 */
package com.mobclix.android.sdk;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.ViewGroup;

// handles video error
class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final MobclixWebView webView;
	VideoErrorListener(MobclixWebView view) {
		webView = view;
	}
	public boolean onError(MediaPlayer mp, int what, int extra) {
		webView.videoView.stopPlayback();
		try {
			webView.customView.getClass().getMethod("onCustomViewHidden").invoke(webView.customView);
			webView.customView = null;
		} catch (Exception e) {
			Log.v("MobclixWebView", e.toString());
		}
		((ViewGroup) webView.getParent()).removeView(webView.videoView);
		webView.videoView = null;
		return true;
	}
}
