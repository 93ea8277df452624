/*
 * Action reads start values once and writes eased values on every step; a count of zero or less
 * disables the tween.
 */
package garteto.tween;

/**
 * Reads and writes the tweened values of a target; read returns how many values it filled.
 */
public interface Accessor {
	int read(Object target, int tweenType, float[] returnValues);

	void write(Object target, int tweenType, float[] newValues);
}
