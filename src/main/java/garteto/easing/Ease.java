/*
 * Abstract easing curve with a single apply method. PLAIN is the identity, and the other constants
 * are quadratics; all of them map 0 to 0 and 1 to 1.
 */
package garteto.easing;

/**
 * An easing equation: maps the linear progress 0..1 of a tween or action to its eased progress.
 * The constants here are the quadratic family.
 */
public abstract class Ease {
	public abstract float apply(float t);

	public static final Ease PLAIN = new Ease() {
		@Override
		public float apply(float t) {
			return t;
		}
	};

	public static final Ease IN = new Ease() {
		@Override
		public float apply(float t) {
			return t * t;
		}
	};

	public static final Ease OUT = new Ease() {
		@Override
		public float apply(float t) {
			// For example, t = 0.5 gives -0.5 × -1.5 = 0.75, so progress runs ahead early.
			return -t * (t - 2);
		}
	};

	public static final Ease SMOOTH = new Ease() {
		@Override
		public float apply(float t) {
			// Both halves meet at 0.5. t = 0.25 gives 0.125, and t = 0.75 gives -1.125 + 3 - 1 =
			// 0.875.
			return t < 0.5f ? 2 * t * t : -2 * t * t + 4 * t - 1;
		}
	};
}
