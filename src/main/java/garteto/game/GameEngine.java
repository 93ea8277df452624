/*
 * Gives static access to the single GameController and the view of its current screen.
 */
package garteto.game;

import garteto.editor.BaseLevelScreen;

/**
 * Static access to the one controller, set when it is built.
 */
public class GameEngine
{
	public static GameController controller;

	/**
	 * The view of the screen now showing.
	 */
	public static BaseLevelScreen current()
	{
		return controller.getCurrentScreen().getView();
	}
}
