/*
 * Hosts a PackageShopScreen view, fading it in on show and out on hide, with completion handled by
 * the PackageShop listeners. Each update advances the view with a frame delta that is capped while
 * transitioning is true. The view is then drawn, followed by its optional particle effect in a
 * separate batch pass. show sets transitioning, and PackageShopShowListener clears it when the
 * fade-in ends. The view is created with the host and released in dispose.
 */
package garteto.au;

import garteto.game.GameController;
import garteto.editor.BaseLevelScreen;
import garteto.editor.PackageShopScreen;
import garteto.utils.GameConfig;
import garteto.scene.Action;
import garteto.actions.Actions;

public class PackageShopHost extends BaseScreen {
    private PackageShopScreen view = new PackageShopScreen(GameConfig.screenSize[1], GameConfig.screenSize[0], true, this);

    public PackageShopHost(GameController game) {
        super(game);
    }

    @Override
    public void update(float delta) {
        // Cap the frame delta while a transition is running
        if (this.transitioning && delta > 0.05f) {
            // Only deltas above 0.05s are cut: a 0.1s frame during a transition advances 0.01s.
            delta = 0.01f;
        }
        this.view.update(delta);
        this.view.draw();
        // Particles are drawn after the view so they appear on top, even during a transition. They
        // are skipped when null.
        if (this.view.particles != null) {
            // The particles are drawn between the batch's begin and end, because the batch does
            // not draw outside that pair.
            this.view.getBatch().begin();
            // The particles get the same delta the view got, possibly capped. A 0.1s frame during
            // a fade therefore advances them by 0.01s as well.
            this.view.particles.draw(this.view.getBatch(), delta);
            this.view.getBatch().end();
        }
    }

    /**
     * Starts a 0.5s fade-in from a fully transparent root; its completion goes to
     * PackageShopShowListener.
     */
    @Override
    public void show() {
        this.transitioning = true;
        Action delay = Actions.fadeIn(0.5f);
        // The listener is attached before the action is added, so it is in place whenever the fade
        // completes.
        delay.setListener(new PackageShopShowListener(this));
        this.view.getRoot().color.a = 0.0f;
        this.view.getRoot().addAction(delay);
    }

    /**
     * hideAction runs only after the 0.5s delay, through PackageShopHideListener.
     */
    @Override
    public void hide() {
        // hide leaves transitioning false, so neither the view nor the particles are slowed during
        // the fade-out.
        Action delay = Actions.fadeOut(0.5f);
        delay.setListener(new PackageShopHideListener(this));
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
        // Only the view is released here; resize, pause and resume are empty.
        this.view.dispose();
    }

    @Override
    public BaseLevelScreen getView() {
        return this.view;
    }
}
