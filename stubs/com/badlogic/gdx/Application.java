// Stand-in for the engine's Application.
package com.badlogic.gdx;

public interface Application {
	/** Runs the runnable on the render loop at the start of the next frame. */
	void postRunnable(Runnable runnable);
}
