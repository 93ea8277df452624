/*
 * EASE_IN_OUT is half a cosine wave rescaled to 0..1, and EASE_OUT is a quarter sine wave.
 */
package garteto.easing;

/**
 * The sine easing family.
 */
public class Easing {
	public static final Ease EASE_IN_OUT = new Ease() {
		@Override
		public float apply(float t) {
			// t = 0.5 gives (1 - 0) / 2 = 0.5, the midpoint.
			return (float) (1 - Math.cos(Math.PI * t)) / 2;
		}
	};

	public static final Ease EASE_OUT = new Ease() {
		@Override
		public float apply(float t) {
			return (float) Math.sin(Math.PI / 2 * t);
		}
	};
}
