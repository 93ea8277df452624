// Stand-in for the engine's ApplicationListener, under the name the game gives it.
package garteto.engine;

public interface GameLifecycle {
	void create();

	void resize(int width, int height);

	/** render */
	void update();

	void pause();

	void resume();

	void dispose();
}
