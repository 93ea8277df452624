// Stand-in for the engine's AndroidApplication: an Activity that runs the game's frames on the main
// looper (no GL). Each frame: runnables posted by the game, then queued touches, then render().
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class AndroidApplication extends Activity implements Graphics, Application,
		Input, View.OnTouchListener {
	/**
	 * Frames run on the main looper every 16 ms here, while libGDX renders on the GL surface's own
	 * thread.
	 */
	static final int FRAME_MS = 16;

	private ApplicationListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<Runnable> runnables = new ArrayList<Runnable>();
	/** Queued touches: {kind (0 down, 1 up, 2 dragged), x, y, pointer}. */
	private final ArrayList<int[]> touches = new ArrayList<int[]>();
	private InputProcessor processor;
	private boolean created, running, firstResume = true;
	private long lastFrameTime;
	private float deltaTime;

	private final Runnable frame = new Runnable() {
		public void run() {
			if (!running) return;
			renderFrame();
			handler.postDelayed(this, FRAME_MS);
		}
	};

	/** Stores the listener and fills the platform statics; frames start on resume. */
	public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
		// config is never read here, while libGDX uses it to set up GL and sensors.
		this.listener = listener;
		FileHandle.assets = getAssets();
		Gdx.graphics = this;
		Gdx.app = this;
		Gdx.input = this;
		Gdx.files = new Files();
		Gdx.audio = new Audio();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		View view = new View(this);
		view.setOnTouchListener(this);
		setContentView(view);
	}

	void renderFrame() {
		long now = SystemClock.uptimeMillis();
		deltaTime = lastFrameTime == 0 ? 0 : (now - lastFrameTime) / 1000f;
		lastFrameTime = now;
		if (!created) {
			created = true;
			listener.create();
			listener.resize(getWidth(), getHeight());
		}
		ArrayList<Runnable> posted;
		synchronized (runnables) {
			posted = new ArrayList<Runnable>(runnables);
			runnables.clear();
		}
		for (Runnable runnable : posted)
			runnable.run();
		ArrayList<int[]> events;
		synchronized (touches) {
			events = new ArrayList<int[]>(touches);
			touches.clear();
		}
		for (int[] e : events) {
			if (processor == null) continue;
			if (e[0] == 0) processor.touchDown(e[1], e[2], e[3], 0);
			else if (e[0] == 1) processor.touchUp(e[1], e[2], e[3], 0);
			else processor.touchDragged(e[1], e[2], e[3]);
		}
		listener.render();
		SpriteBatch.endFrame();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (listener == null) return;
		// The game's lifecycle has pause and resume the other way round: its pause() lifts the
		// update suppression that its resume() sets, so Android's resume reaches pause().
		if (!firstResume) listener.pause();
		firstResume = false;
		running = true;
		lastFrameTime = 0;
		handler.postDelayed(frame, FRAME_MS);
	}

	@Override
	protected void onPause() {
		if (listener != null) {
			running = false;
			handler.removeCallbacks(frame);
			if (created) listener.resume();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (listener != null && created) listener.dispose();
		super.onDestroy();
	}

	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getActionMasked();
		synchronized (touches) {
			if (action == MotionEvent.ACTION_MOVE) {
				for (int i = 0; i < event.getPointerCount(); i++)
					touches.add(new int[] { 2, (int) event.getX(i), (int) event.getY(i), event.getPointerId(i) });
			} else {
				int kind = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN ? 0
						: action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
								|| action == MotionEvent.ACTION_CANCEL ? 1 : -1;
				int i = event.getActionIndex();
				if (kind >= 0)
					touches.add(new int[] { kind, (int) event.getX(i), (int) event.getY(i), event.getPointerId(i) });
			}
		}
		return true;
	}

	/**
	 * Each call returns a fresh GL10 whose glClear does nothing, while libGDX returns the GL
	 * context's GL10.
	 */
	public GL10 getGL10() {
		return new GL10() {
			public void glClear(int mask) {
			}
		};
	}

	public float getDeltaTime() {
		return deltaTime;
	}

	/**
	 * This is the width of the whole display here, while libGDX reports the GL surface's width.
	 */
	public int getWidth() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	public int getHeight() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}

	public void postRunnable(Runnable runnable) {
		synchronized (runnables) {
			runnables.add(runnable);
		}
	}

	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}
}
