/*
 * Base for timed actions: act starts the action once through begin, adds each delta to taken and
 * calls apply with the progress until taken reaches duration; finish then calls the listener at
 * most once.
 */
package garteto.scene;

import garteto.easing.Ease;

/**
 * A per-actor action run by its actor each frame: act until done, then finish tells the
 * listener. Timed actions pass their eased progress 0..1 to apply.
 */
public abstract class Action {
	public Actor target;
	protected ActionListener listener;
	protected Ease interpolation;
	protected float duration;
	protected float taken;
	protected boolean done;
	private boolean begun;
	private boolean finished;

	public void setTarget(Actor actor) {
		target = actor;
	}

	public void act(float delta) {
		if (done) {
			return;
		}
		if (!begun) {
			begun = true;
			begin();
		}
		taken += delta;
		float t = 1;
		// Example: duration 2 and steps of 0.5 give t 0.25, 0.5, 0.75; the fourth step reaches 2,
		// sets done and applies exactly 1. Duration 0 is done on the first step, with no division.
		if (taken < duration) {
			t = taken / duration;
		} else {
			done = true;
		}
		if (interpolation != null) {
			t = interpolation.apply(t);
		}
		// The last step ignores the eased value, so every action ends exactly at its end state.
		apply(done ? 1 : t);
	}

	/** Reads the start values on the first step. */
	protected void begin() {
	}

	protected void apply(float t) {
	}

	public boolean isDone() {
		return done;
	}

	public void finish() {
		if (!finished) {
			finished = true;
			if (listener != null) {
				listener.onComplete(this);
			}
		}
	}

	public Action setListener(ActionListener listener) {
		this.listener = listener;
		return this;
	}

	public Action setInterpolation(Ease interpolation) {
		this.interpolation = interpolation;
		return this;
	}
}
