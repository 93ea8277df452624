/*
 * Shows a loading icon from the game atlas on its own level view, fades that view in on show and
 * out on hide, and updates and draws it each frame; the hide callback runs only after the fade-out
 * finishes.
 */
package garteto.au;

import garteto.game.GameController;
import garteto.editor.BaseLevelScreen;
import garteto.utils.GameConfig;
import garteto.utils.LayoutUtils;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import garteto.scene.Action;
import garteto.actions.Actions;
import garteto.actors.ImageActor;
import garteto.easing.Ease;

public class LoadingScreen extends BaseScreen {
    private BaseLevelScreen view = new BaseLevelScreen(GameConfig.screenSize[1], GameConfig.screenSize[0], true, this);

    public LoadingScreen(GameController game) {
        super(game);
        com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion icon = game.gameContext.assets.getAtlas().findRegion("loadingIcon");
        ImageActor iconActor = new ImageActor("", icon);
        // The filter is set on the whole atlas texture, so every region that shares it is also
        // sampled with linear filtering.
        icon.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        LayoutUtils.positionInSlot(iconActor, icon, 0.0f);
        this.view.addActor(iconActor);
    }

    @Override
    public void update(float delta) {
        // Cap the frame delta while a transition is running
        if (this.transitioning && delta > 0.05f) {
            // For example, a 0.2s frame advances the view by only 0.01s, while a 0.04s frame
            // passes through unchanged.
            delta = 0.01f;
        }
        this.view.update(delta);
        this.view.draw();
    }

    /**
     * Starts a 0.2s fade-in from a fully transparent root; its completion goes to
     * LoadingShowListener.
     */
    @Override
    public void show() {
        this.transitioning = true;
        Action delay = Actions.fadeIn(0.2f);
        delay.setListener(new LoadingShowListener(this));
        this.view.getRoot().color.a = 0.0f;
        this.view.getRoot().addAction(delay);
    }

    @Override
    public void hide() {
        // Unlike show, the root alpha is left as it is, so the 0.2s fade starts from the view's
        // current alpha.
        Action delay = Actions.fadeOut(0.2f).setInterpolation(Ease.PLAIN);
        delay.setListener(new LoadingHideListener(this));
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
    }

    @Override
    public BaseLevelScreen getView() {
        return this.view;
    }
}
