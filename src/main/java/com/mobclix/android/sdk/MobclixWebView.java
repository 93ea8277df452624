/*
 * Renders ad markup in a WebView and, on the first draw only, tells its ad container and optional
 * overlay host that the content is drawn. It can be built for an ad container, which also records
 * touches, or for a bare context provider. For HTML5 video, openVideoActivity stores this view and
 * the custom view in the shared SdkState and launches the browser activity. startVideoPlayback
 * then takes the focused VideoView out of the custom view's frame. reset clears scroll, history,
 * cache and the flags so the view can be reused.
 */
package com.mobclix.android.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * WebView that renders ad HTML and handles HTML5 video.
 */
class MobclixWebView extends WebView implements View.OnTouchListener {


	// VARIABLES --------------------------------------------------------------------------
	
	AdContainer adContainer = null;
	ContextProvider contextProvider = null;
	boolean pending = false;
	/**
	 * Set on the first onDraw so the drawn notifications fire once; reset clears it.
	 */
	boolean drawn = false;
	boolean touched = false;
	
	// OverlayHost reference
	OverlayHost overlay = null;
	
	private String html = null;
	Object customView = null;
	VideoView videoView = null;
	boolean videoPrepared = false;

	// CONSTRUCTORS -----------------------------------------------------------------------
	
	public MobclixWebView(AdContainer container) {
		// The WebView itself gets the application context, while getHostContext still returns the
		// ad view's own context.
		super(container.adView.getContext().getApplicationContext());
		adContainer = container;
		setOnTouchListener(this);
	}
	
	public MobclixWebView(ContextProvider provider) {
		super(provider.getContext().getApplicationContext());
		contextProvider = provider;
	}
	
	
	// METHODS ----------------------------------------------------------------------------
	
	public Context getHostContext() {
		// Picks the container's view context first, then the provider's, then the WebView's own
		// application context.
		return (adContainer != null ? adContainer.adView.getContext() : (contextProvider != null ? contextProvider.getContext() : getContext()));
	}
	
	public Context getDisplayContext() {
		Context c = getHostContext();
		// When an overlay with a view is set, its context wins over the host context.
		return (overlay != null && overlay.overlayView != null ? overlay.overlayView.getContext() : c);
	}
	
	public void setOverlay(OverlayHost host) {
		overlay = host;
	}
	public OverlayHost getOverlayHost() {
		return overlay;
	}
	
	/**
	 * tells the MobclixWebView what HTML to use when loadHtml is called.
	 * @param markup		html to be loaded
	 */
	public void setHtml(String markup) {
		html = markup;
	}
	
	public void loadHtml() {
		try {
			// Uses a null base URL and history URL, and ignores loading failures.
			loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		} catch (Exception e) {}
	}
	
	@Override
	public void onDraw(Canvas c) {
		super.onDraw(c);
		if (!drawn) {
			drawn = true;
			try {
				adContainer.onWebViewDrawn();
			} catch (Exception e) {}
			if (overlay != null) {
				overlay.onWebViewDrawn();
			}
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touched = true;
		// Returning false leaves the event unconsumed, so the WebView still handles it normally.
		return false;
	}
	
	// starts the browser activity in html5 video mode
	void openVideoActivity(View view, Object callback) {
		SdkState.getInstance().videoWebView = MobclixWebView.this;
		SdkState.getInstance().videoCustomView = view;
		Intent intent = new Intent();
		String packageName = getContext().getPackageName();
		intent.setClassName(packageName, MobclixBrowserActivity.class.getName()).putExtra(packageName+".type", "html5Video");
		getHostContext().startActivity(intent);
		// Kept so startVideoPlayback or VideoErrorListener can later call onCustomViewHidden on it
		// by reflection.
		customView = callback;
	}
	
	// stops the video; on newer SDKs moves the videoView into a 1x1 window first
	void startVideoPlayback(View view, Object callback) {
		videoView = (VideoView) ((FrameLayout) view).getFocusedChild();
		// Build.VERSION.SDK is the API level as a string; for example, "8" parses to 8 and takes
		// this branch.
		if (Integer.parseInt(Build.VERSION.SDK) < 9) {
			videoView.stopPlayback();
			// hide the custom view through reflection
			try {
				// The method is looked up by name at run time, so any callback with a public
				// no-argument onCustomViewHidden works. If the call throws, customView stays set.
				customView.getClass().getMethod("onCustomViewHidden").invoke(customView);
				customView = null;
			} catch (Exception e) {}
		} else {
			((FrameLayout) view).removeView(videoView);
			// When this URI fails to play, the listener hides the custom view and detaches
			// videoView.
			videoView.setOnErrorListener(new VideoErrorListener(MobclixWebView.this));
			videoView.setVideoURI(Uri.parse("http://a.adserver.example/fail"));
			videoView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
			WindowManager wm = (WindowManager) getHostContext().getSystemService(Context.WINDOW_SERVICE);
			// The 1x1 window gives the detached VideoView a parent, which VideoErrorListener later
			// removes it from.
			wm.addView(videoView,new WindowManager.LayoutParams(1, 1));
			videoView.setMediaController(null);
			videoView.start();
			videoView.stopPlayback();
			videoPrepared = true;
		}
	}
	
	// resets the WebView state
	void reset() {
		scrollTo(0, 0);
		clearHistory();
		clearCache(false);
		overlay.reset();
		pending = false;
		drawn = false;
		touched = false;
	}
	
}
