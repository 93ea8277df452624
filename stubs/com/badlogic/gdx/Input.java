// Stand-in for the engine's Input.
package com.badlogic.gdx;

public interface Input {
	void setInputProcessor(InputProcessor processor);
}
