/*
 * Factory methods for two Action subclasses: a Delay that only sets a duration, and a Fade that
 * records the actor's alpha when it begins and interpolates it toward the target alpha.
 */
package garteto.actions;

import garteto.scene.Action;

/**
 * Factories of the per-actor delay and fade actions. Fades end exactly on their alpha.
 */
public class Actions {
	public static Action delay(float duration) {
		return new Delay(duration);
	}

	public static Action fadeIn(float duration) {
		return fadeTo(1, duration);
	}

	public static Action fadeOut(float duration) {
		return fadeTo(0, duration);
	}

	public static Action fadeTo(float alpha, float duration) {
		return new Fade(alpha, duration);
	}

	static class Delay extends Action {
		Delay(float duration) {
			this.duration = duration;
		}
	}

	static class Fade extends Action {
		private final float end;
		private float start;

		Fade(float end, float duration) {
			this.end = end;
			this.duration = duration;
		}

		@Override
		protected void begin() {
			// The start alpha is read at begin, not at construction, so the fade continues from
			// whatever alpha the actor has when the action starts.
			start = target.color.a;
		}

		@Override
		protected void apply(float t) {
			// Example: start 0.2, end 1 and t 0.5 give 0.6.
			target.color.a = t >= 1 ? end : start + (end - start) * t;
		}
	}
}
