/*
 * Drives the main menu view: updates and draws it each frame, fades it in over half a second on
 * show and out on hide, and defers the hide callback until that fade completes.
 */
package garteto.au;

import garteto.game.GameController;
import garteto.editor.BaseLevelScreen;
import garteto.editor.MainMenuScreen;
import garteto.utils.GameConfig;
import garteto.scene.Action;
import garteto.actions.Actions;

public class MenuScreen extends BaseScreen {
    private MainMenuScreen view = new MainMenuScreen(GameConfig.screenSize[1], GameConfig.screenSize[0], true, this);

    public MenuScreen(GameController game) {
        super(game);
    }

    @Override
    public void update(float delta) {
        // Cap the frame delta while a transition is running
        if (this.transitioning && delta > 0.05f) {
            // A 0.3s frame, for example, advances the view by 0.01s; a 0.05s frame is not above
            // the limit and passes unchanged.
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
     * MenuShowListener.
     */
    @Override
    public void show() {
        this.transitioning = true;
        Action delay = Actions.fadeIn(0.5f);
        delay.setListener(new MenuShowListener(this));
        this.view.getRoot().color.a = 0.0f;
        this.view.getRoot().addAction(delay);
    }

    @Override
    public void hide() {
        // The root alpha is not reset here, so the fade-out starts from the view's current alpha.
        Action delay = Actions.fadeOut(0.5f);
        delay.setListener(new MenuHideListener(this));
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
        this.view.dispose();
        this.game.gameContext.assets.playMusic("menuMusic");
    }

    @Override
    public BaseLevelScreen getView() {
        return this.view;
    }
}
