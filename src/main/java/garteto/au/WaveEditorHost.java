/*
 * Hosts a WaveEditorScreen view and fades it in on show and out on hide. Completion of each fade
 * goes to the matching WaveEditor listener. update caps the frame delta while transitioning is
 * true, then advances and draws the view. show sets transitioning, and WaveEditorShowListener
 * clears it when the fade-in ends. The view is built with the host and released in dispose.
 */
package garteto.au;

import garteto.game.GameController;
import garteto.editor.BaseLevelScreen;
import garteto.editor.WaveEditorScreen;
import garteto.utils.GameConfig;
import garteto.scene.Action;
import garteto.actions.Actions;

public class WaveEditorHost extends BaseScreen {
    private WaveEditorScreen view = new WaveEditorScreen(GameConfig.screenSize[1], GameConfig.screenSize[0], true, this);

    public WaveEditorHost(GameController game) {
        super(game);
    }

    @Override
    public void update(float delta) {
        // Cap the frame delta while a transition is running
        if (this.transitioning && delta > 0.05f) {
            // For example, a 0.2s frame during a transition advances only 0.01s; frames of 0.05s
            // or less pass unchanged.
            delta = 0.01f;
        }
        this.view.update(delta);
        this.view.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    /**
     * Starts a 0.5s fade-in from a fully transparent root; its completion goes to
     * WaveEditorShowListener.
     */
    @Override
    public void show() {
        this.transitioning = true;
        Action delay = Actions.fadeIn(0.5f);
        // The listener is set before the action is added, so it is attached however soon the fade
        // finishes.
        delay.setListener(new WaveEditorShowListener(this));
        this.view.getRoot().color.a = 0.0f;
        this.view.getRoot().addAction(delay);
    }

    /**
     * hideAction runs only after the 0.5s delay, through WaveEditorHideListener.
     */
    @Override
    public void hide() {
        // transitioning stays false here, so update passes full deltas during the fade-out.
        Action delay = Actions.fadeOut(0.5f);
        delay.setListener(new WaveEditorHideListener(this));
        this.view.getRoot().addAction(delay);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // All cleanup is delegated to the view; resize, pause and resume are no-ops.
        this.view.dispose();
    }

    @Override
    public BaseLevelScreen getView() {
        return this.view;
    }
}
