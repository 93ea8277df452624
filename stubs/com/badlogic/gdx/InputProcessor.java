// Stand-in for the engine's InputProcessor: touch events in screen coordinates (y down).
package com.badlogic.gdx;

public interface InputProcessor {
	boolean touchDown(int x, int y, int pointer, int button);

	boolean touchUp(int x, int y, int pointer, int button);

	boolean touchDragged(int x, int y, int pointer);
}
