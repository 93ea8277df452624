/*
 * Holds the state every game screen shares: its controller, pause and transition flags, an
 * optional overlay group, and one-shot show and hide callbacks that run when the screen appears or
 * leaves.
 */
package garteto.au;

import garteto.game.GameController;
import garteto.editor.BaseLevelScreen;
import garteto.scene.Group;

public abstract class BaseScreen {
    protected boolean paused = false;
    public TransitionCallback showAction = null;
    public TransitionCallback hideAction = null;
    protected boolean transitioning = false;
    public Group overlay = null;
    public GameController game;

    public abstract void dispose();

    public abstract BaseLevelScreen getView();

    public abstract void pause();

    public abstract void resize(int width, int height);

    public abstract void resume();

    public abstract void update(float delta);

    public BaseScreen(GameController game) {
        this.game = game;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Runs a pending callback once and clears it, so a repeated call does nothing until a new
     * callback is assigned.
     */
    public void show() {
        if (this.showAction != null) {
            this.showAction.run();
            this.showAction = null;
        }
    }

    public void hide() {
        if (this.hideAction != null) {
            this.hideAction.run();
            this.hideAction = null;
        }
    }
}
