/*
 * Hosts a BlankScreen view, updating and then drawing it every frame. show and hide attach actions
 * to the view's root, and their listeners run the showAction and hideAction callbacks when the
 * actions complete. show sets transitioning and BlankShowListener clears it; while it is set, long
 * frame deltas are cut short.
 */
package garteto.au;

import garteto.game.GameController;
import garteto.editor.BaseLevelScreen;
import garteto.editor.BlankScreen;
import garteto.utils.GameConfig;
import garteto.scene.Action;
import garteto.actions.Actions;
import garteto.easing.Ease;

public class BlankHost extends BaseScreen {
    /**
     * Created together with the host, so getView and dispose always have a view.
     */
    private BlankScreen view = new BlankScreen(GameConfig.screenSize[1], GameConfig.screenSize[0], true, this);

    public BlankHost(GameController game) {
        super(game);
    }

    @Override
    public void update(float delta) {
        // Cap the frame delta while a transition is running
        if (this.transitioning && delta > 0.05f) {
            // A 0.1s frame during a transition advances only 0.01s; 0.05s or less passes
            // unchanged.
            delta = 0.01f;
        }
        // Update runs before draw, so each frame shows the state after this delta.
        this.view.update(delta);
        this.view.draw();
    }

    /**
     * The longest show fade of these screens, 1.2s with an interpolator. The root fades in
     * from transparent, and completion goes to BlankShowListener.
     */
    @Override
    public void show() {
        this.transitioning = true;
        Action delay = Actions.fadeIn(1.2f).setInterpolation(Ease.PLAIN);
        delay.setListener(new BlankShowListener(this));
        this.view.getRoot().color.a = 0.0f;
        this.view.getRoot().addAction(delay);
    }

    /**
     * hideAction runs only after a 0.5s delay, through BlankHideListener.
     */
    @Override
    public void hide() {
        Action delay = Actions.fadeOut(0.5f);
        // Each hide adds a new listener, and hideAction is cleared after its first run, so
        // repeated hides run it at most once.
        delay.setListener(new BlankHideListener(this));
        this.view.getRoot().addAction(delay);
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        this.view.dispose();
    }

    @Override
    public BaseLevelScreen getView() {
        return this.view;
    }
}
