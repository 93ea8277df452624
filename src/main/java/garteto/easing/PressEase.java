/*
 * INOUT is sin(πt). It is 0 at both ends and peaks at 1 when t is 0.5.
 */
package garteto.easing;

/**
 * A press: goes to the end value and back to the start within one run.
 */
public class PressEase {
	public static final Ease INOUT = new Ease() {
		@Override
		public float apply(float t) {
			return (float) Math.sin(Math.PI * t);
		}
	};
}
