/*
 * The self-typed parameter lets the setters return the subclass for chaining. update hands frame
 * time to advance. advance waits out the delay or repeat delay, fires BEGIN and initialize once
 * (or restart on repeats), then gives time to the subclass's run. At each pass end it fires END
 * and either completes or loops for another pass. Leftover time carries from stage to stage, so
 * one long update can cover several.
 */
package garteto.tween;

import garteto.action.FrameTicker;

/**
 * Shared base of tweens and timelines: delay, repeats, callback and the run clock. Step is 0 in
 * the first run and grows by one at each END and again at the next START.
 */
@SuppressWarnings("unchecked")
public abstract class ActionEvent<T extends ActionEvent<T>> {
	protected float delay;
	protected float repeatDelay;
	protected int repeatCount;
	protected boolean yoyo;
	protected ActionCallback callback;
	protected int triggers = ActionCallback.COMPLETE;
	protected int step;
	protected float time;
	protected boolean begun;
	protected boolean running;
	protected boolean finished;
	protected boolean killed;
	public FrameTicker ticker;

	public T delay(float delay) {
		// Adds rather than replaces: delay(1).delay(2) waits 3.
		this.delay += delay;
		return (T) this;
	}

	public T repeat(int count, float delay) {
		repeatCount = count;
		repeatDelay = delay;
		yoyo = false;
		return (T) this;
	}

	public T repeatYoyo(int count, float delay) {
		repeat(count, delay);
		yoyo = true;
		return (T) this;
	}

	public T setCallback(ActionCallback callback) {
		this.callback = callback;
		return (T) this;
	}

	public T setCallbackTriggers(int triggers) {
		this.triggers = triggers;
		return (T) this;
	}

	public T start(FrameTicker ticker) {
		this.ticker = ticker;
		ticker.add(this);
		return (T) this;
	}

	public void kill() {
		killed = true;
	}

	public int getStep() {
		return step;
	}

	public boolean isFinished() {
		return finished || killed;
	}

	public void update(float delta) {
		advance(delta);
	}

	/** Runs the clock; returns the time left over once finished, or -1 while still running. */
	protected float advance(float delta) {
		while (!isFinished()) {
			if (!running) {
				float wait = step == 0 ? delay : repeatDelay;
				if (time + delta < wait) {
					time += delta;
					return -1;
				}
				// The time left after the wait goes on to the pass: delay 0.5, time 0 and delta 2
				// start the pass with 1.5 to run.
				delta -= wait - time;
				time = 0;
				running = true;
				if (!begun) {
					begun = true;
					fire(ActionCallback.BEGIN);
					initialize();
				} else {
					step++;
					restart();
				}
				fire(ActionCallback.START);
				continue;
			}
			float left = run(delta);
			if (left < 0 || isFinished()) {
				return -1;
			}
			delta = left;
			running = false;
			fire(ActionCallback.END);
			// Pass k runs with step 2k, so a repeatCount of n gives n + 1 passes; a negative count
			// repeats until the event is killed.
			if (repeatCount >= 0 && step / 2 >= repeatCount) {
				finished = true;
				fire(ActionCallback.COMPLETE);
				return delta;
			}
			step++;
			// A zero-length pass with no repeat delay would loop forever inside one call, so the
			// next pass waits for the next update.
			if (repeatDelay <= 0 && isEmpty()) {
				return -1;
			}
		}
		return delta;
	}

	protected void fire(int type) {
		// Nothing is fired after kill, and an event is fired only when its bit is set in triggers.
		if (callback != null && !killed && (triggers & type) != 0) {
			callback.onEvent(type, this);
		}
	}

	/** True while a yoyo plays backwards. */
	protected boolean isReversed() {
		// With yoyo, the odd-numbered passes (step 2, 6, ...) run backwards and end on the start
		// values.
		return yoyo && (step / 2) % 2 == 1;
	}

	protected boolean isEmpty() {
		return false;
	}

	protected abstract void initialize();

	protected abstract void restart();

	/** Runs the current pass; returns the time left over when it ends, or -1. */
	protected abstract float run(float delta);

	public abstract boolean containsTarget(Object target);

	public abstract void killTarget(Object target);
}
