// Stand-in for the engine's GL10: only the clear call, which does nothing without GL.
package com.badlogic.gdx.graphics;

public interface GL10 {
	int GL_COLOR_BUFFER_BIT = 16384;

	void glClear(int mask);
}
