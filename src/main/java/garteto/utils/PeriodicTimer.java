/*
 * Accumulates frame deltas passed to update and calls the TimerCallback once elapsed passes
 * interval, either once or every period. A one-shot timer also hands each delta to an optional
 * TickListener. dispose removes the timer from its GameController's updatables and stops it.
 */
package garteto.utils;

import com.badlogic.gdx.utils.Disposable;

import garteto.game.GameController;

public class PeriodicTimer implements Disposable, Updatable {
  public float elapsed = 0f;
	
	private TimerCallback callback;
	
	private boolean repeating = false;
	private boolean running = true;
	private Runnable runnable = new TimerRunnable(this);
  public float interval;
  public TickListener listener = null;
  
  private GameController owner;
  
  
  public PeriodicTimer(float interval, boolean repeating, boolean running, TimerCallback callback, GameController owner) {
  	this.interval = interval;
  	this.callback = callback;
  	this.repeating = repeating;
  	this.running = running;
  	this.owner = owner;
  }
  
	public PeriodicTimer(float interval, boolean repeating, TimerCallback callback, GameController owner) {
		this(interval, repeating, true, callback, owner);
	}
	
	public void pause() {
		this.running = false;
	}
	
	public void resume() {
		this.running = true;
	}

	public boolean isRunning() {
		return running;
	}

	public void setInterval(float interval) {
		this.interval = interval;
	}
	
	private void finish() {
		if (owner != null) {
			owner.removeUpdatable(this);
		}
		
		// Clearing owner makes a second dispose skip removeUpdatable.
		owner = null;

		running = false;
		
	}


	@Override
	public void dispose() {
		try {
			this.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void update(float delta) {
		// A non-positive interval disables the timer completely.
		if (interval<=0)
			return;
		if (!running)
			return;
		
		if (repeating) {
			elapsed += delta;
			if (elapsed>interval) {
				callback.onFinished(this);
				// elapsed restarts at 0 rather than keeping the overshoot: with interval 1 and
				// deltas 0.6 and 0.6, it fires at 1.2 and the next period starts from 0.
				elapsed = 0;
			}
		}
		else {
			if (listener != null) {
				listener.onTick(delta);
			}
			elapsed += delta;
			if (elapsed>interval) {
				// running is cleared before the callback, so the callback can call resume and
				// reset to start the timer again.
				running = false;
				if (callback!=null) {
					callback.onFinished(this);
				}
			}
		}
	}
	
	/**
	 * Clears only elapsed; a stopped one-shot timer also needs resume to run again.
	 */
	public void reset() {
		elapsed = 0f;
	}
}
