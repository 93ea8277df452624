/*
 * Hosts a ComicScreen view, updating and drawing it every frame. show attaches an action to the
 * root whose length comes from the view's timings; its listener runs showAction and ends the
 * transition. hide attaches a 0.5 action whose listener runs hideAction. While transitioning is
 * set, frame deltas above 0.05 are cut to 0.01.
 */
package garteto.au;

import garteto.game.GameController;
import garteto.editor.BaseLevelScreen;
import garteto.editor.ComicScreen;
import garteto.utils.GameConfig;
import garteto.scene.Action;
import garteto.actions.Actions;
import garteto.easing.Ease;

public class ComicHost extends BaseScreen {
    /**
     * Created together with the host, so getView and dispose always have a view.
     */
    private ComicScreen view = new ComicScreen(GameConfig.screenSize[1], GameConfig.screenSize[0], true, this);

    public ComicHost(GameController game) {
        super(game);
    }

    @Override
    public void update(float delta) {
        // Cap the frame delta while a transition is running
        if (this.transitioning && delta > 0.05f) {
            // Only deltas strictly above 0.05s are cut. A 0.1s frame during a transition advances
            // 0.01s, while 0.05s passes unchanged.
            delta = 0.01f;
        }
        this.view.update(delta);
        this.view.draw();
    }

    /**
     * showAction is not run here. ComicShowListener runs it once the delay completes and then
     * clears transitioning.
     */
    @Override
    public void show() {
        // The show delay length comes from the view's first position value, not a fixed time.
        Action delay = Actions.fadeIn(this.view.getTimings()[0]).setInterpolation(Ease.PLAIN);
        this.transitioning = true;
        delay.setListener(new ComicShowListener(this));
        // The root starts fully transparent and fades in.
        this.view.getRoot().color.a = 0.0f;
        this.view.getRoot().addAction(delay);
    }

    /**
     * hideAction runs only after a 0.5s delay, through ComicHideListener.
     */
    @Override
    public void hide() {
        Action delay = Actions.fadeOut(0.5f);
        // Each hide creates a new listener. Once it clears hideAction, any later completion does
        // nothing until hideAction is set again.
        delay.setListener(new ComicHideListener(this));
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
