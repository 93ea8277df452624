package garteto.au;

import garteto.game.EditorScreen;
import garteto.editor.BaseLevelScreen;
import garteto.editor.BlankScreen;
import garteto.utils.Constants;
import garteto.k.Action;
import garteto.l.ActionBuilder;
import garteto.l.Actions;
import garteto.n.ActionInterpolator;

public class PulseScreen extends BaseScreen {
    private BlankScreen view = new BlankScreen(Constants.tempSize[1], Constants.tempSize[0], true, this);

    public PulseScreen(EditorScreen g) {
        super(g);
    }

    @Override
    public void update(float delta) {
        // Cap the frame delta while a transition is running
        if (this.transitioning && delta > 0.05f) {
            // A 0.1s frame during a transition advances only 0.01s; 0.05s or less passes
            // unchanged.
            delta = 0.01f;
        }
        this.view.update(delta);
        this.view.draw();
    }

    /**
     * The longest show delay of these screens, 1.2s with an interpolator. The root stays
     * transparent meanwhile, and completion goes to PulseShowListener.
     */
    @Override
    public void show() {
        this.transitioning = true;
        Action delay = Actions.delay(1.2f).setInterpolation(ActionInterpolator.obtain());
        delay.setListener(new PulseShowListener(this));
        this.view.getRoot().color.alpha = 0.0f;
        this.view.getRoot().addAction(delay);
    }

    /**
     * hideAction runs only after a 0.5s delay, through PulseHideListener.
     */
    @Override
    public void hide() {
        Action delay = ActionBuilder.delay(0.5f);
        delay.setListener(new PulseHideListener(this));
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
