// Stand-in for the engine's Graphics.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

public interface Graphics {
	GL10 getGL10();

	/** Seconds since the previous frame. */
	float getDeltaTime();

	int getWidth();

	int getHeight();
}
