/*
 * Builds a linear move action: Move records the target's position on its first step and
 * interpolates from there to the end point by the progress that Action passes in.
 */
package garteto.motion;

import garteto.scene.Action;

/**
 * Moves an actor to a point over a duration.
 */
public class MotionFactory {
	public static Action create(float x, float y, float duration) {
		return new Move(x, y, duration);
	}

	static class Move extends Action {
		private final float endX;
		private final float endY;
		private float startX;
		private float startY;

		Move(float x, float y, float duration) {
			endX = x;
			endY = y;
			this.duration = duration;
		}

		@Override
		protected void begin() {
			startX = target.x;
			startY = target.y;
		}

		@Override
		protected void apply(float t) {
			// Example: from (0, 0) to (100, 50) at t 0.5 gives (50, 25).
			target.x = startX + (endX - startX) * t;
			target.y = startY + (endY - startY) * t;
		}
	}
}
