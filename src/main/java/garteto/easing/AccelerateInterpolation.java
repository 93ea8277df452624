/*
 * Cubic curves, each taking 0 to 0 and 1 to 1. OUT mirrors IN, and IN_OUT joins half-size copies
 * of the two at t = 0.5.
 */
package garteto.easing;

/**
 * The cubic easing family.
 */
public class AccelerateInterpolation {
	public static final Ease IN = new Ease() {
		@Override
		public float apply(float t) {
			return t * t * t;
		}
	};

	/**
	 * DEFAULT is the same object as IN.
	 */
	public static final Ease DEFAULT = IN;

	public static final Ease OUT = new Ease() {
		@Override
		public float apply(float t) {
			float u = t - 1;
			return u * u * u + 1;
		}
	};

	public static final Ease IN_OUT = new Ease() {
		@Override
		public float apply(float t) {
			// Worked values: t = 0.25 gives 4 × 0.015625 = 0.0625. t = 0.75 gives OUT(0.5) =
			// 0.875, and 0.875 / 2 + 0.5 = 0.9375.
			return t < 0.5f ? 4 * t * t * t : OUT.apply(2 * t - 1) / 2 + 0.5f;
		}
	};
}
