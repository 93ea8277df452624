// Stand-in for the engine's MathUtils.
package com.badlogic.gdx.math;

import java.util.Random;

public class MathUtils {
	private static final Random rand = new Random();

	public static float random() {
		return rand.nextFloat();
	}

	/** Random number between start and end, both inclusive. */
	public static int random(int start, int end) {
		return start + rand.nextInt(end - start + 1);
	}

	public static float random(float start, float end) {
		return start + rand.nextFloat() * (end - start);
	}

	/** Floor of the value as an int. */
	public static int floor(float value) {
		return (int) Math.floor(value);
	}
}
