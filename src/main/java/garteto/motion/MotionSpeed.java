/*
 * Adds a parabolic offset to the target's y on each step, driven by the progress Action computes.
 */
package garteto.motion;

import garteto.scene.Action;

/**
 * A vertical arc of the given height, added on top of a move that sets y each step: 0 at both
 * ends and the full height halfway.
 */
public class MotionSpeed extends Action {
	private final float height;

	private MotionSpeed(float height, float duration) {
		this.height = height;
		this.duration = duration;
	}

	public static MotionSpeed create(float height, float duration) {
		return new MotionSpeed(height, duration);
	}

	@Override
	protected void apply(float t) {
		// Height 40 at t 0.5 adds 40, and the final step adds 0. When combined, the move must be
		// first so y is set before this adds.
		target.y += 4 * height * t * (1 - t);
	}
}
