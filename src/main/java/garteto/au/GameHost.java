/*
 * Hosts the GameScreen view with pause support: while paused, the view is drawn but not updated,
 * and the particle effects added through addRenderable are skipped. pause and resume stop and
 * start the shared ticker, the level stage and whichever music track applies, and setPaused is
 * ignored during placing. show fades the view in and hands off to GameShowListener, while hide
 * runs hideAction at once.
 */
package garteto.au;

import android.util.Log;

import java.util.ArrayList;

import garteto.game.GameController;
import garteto.editor.BaseLevelScreen;
import garteto.editor.GameScreen;
import garteto.utils.GameConfig;
import com.badlogic.gdx.audio.Music;
import garteto.scene.Action;
import garteto.actions.Actions;

/**
 * Game screen with its own music handling, plus extra renderables drawn over the view each frame.
 */
public class GameHost extends BaseScreen {
    /**
     * Holds no duplicates; see addRenderable.
     */
    private ArrayList renderables = new ArrayList();
    private boolean resultShown = false;
    /**
     * Package-private and created together with the host, so getGameView and getView never return
     * null.
     */
    GameScreen view = new GameScreen(GameConfig.screenSize[1], GameConfig.screenSize[0], true, this);

    public GameHost(GameController game) {
        super(game);
    }

    public void setResultShown(boolean shown) {
        this.resultShown = shown;
    }

    public GameScreen getGameView() {
        return this.view;
    }

    public boolean isResultShown() {
        return this.resultShown;
    }

    @Override
    public void update(float delta) {
        // Cap the frame delta while a transition is running
        if (this.transitioning && delta > 0.05f) {
            // During a transition, any frame longer than 0.05 counts as 0.01; for example, a 0.2
            // stall advances the view by only 0.01.
            delta = 0.01f;
        }
        // While paused the view is not advanced but is still drawn, so the last frame stays on
        // screen.
        if (!this.paused) {
            this.view.update(delta);
        }
        // The texture filter is reapplied from the settings every frame, paused or not.
        this.game.setTextureFilter(this.game.gameContext.settings.preferences.getImgQuality(1));
        this.view.draw();
        // Extra renderables are drawn after the view, so they appear on top. They are skipped
        // while paused, and null entries are skipped.
        if (!this.paused) {
            for (int i = 0; i < this.renderables.size(); i++) {
                // The cast always holds, because addRenderable is the only way into the list and
                // it accepts only ParticleEffect.
                com.badlogic.gdx.graphics.g2d.ParticleEffect renderable = (com.badlogic.gdx.graphics.g2d.ParticleEffect) this.renderables.get(i);
                if (renderable != null) {
                    // Each renderable gets its own a()/b() pair on the view's batch.
                    this.view.getBatch().begin();
                    // The effect receives the same frame delta as the view, capped if a transition
                    // is running, so it advances in step with the view.
                    renderable.draw(this.view.getBatch(), delta);
                    this.view.getBatch().end();
                }
            }
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    /**
     * Starts the ticker and lets the background blend while it fades in. After 0.5s,
     * GameShowListener runs showAction and turns its blending off again.
     */
    @Override
    public void show() {
        // The ticker is started in show, resume and dispose, and stopped only in pause.
        this.game.ticker.start();
        this.transitioning = true;
        this.view.backgroundImage.enableExternalBatch();
        Action delay = Actions.fadeIn(0.5f);
        delay.setListener(new GameShowListener(this));
        this.view.getRoot().color.a = 0.0f;
        this.view.getRoot().addAction(delay);
    }

    /**
     * Unlike the other screens, hideAction runs at once, with no delay.
     */
    @Override
    public void hide() {
        if (this.hideAction != null) {
            Log.i("asd", "HIDEING ANIMATION COMPLETE");
            this.hideAction.run();
            // hideAction is cleared after running, so a second hide does nothing until it is set
            // again.
            this.hideAction = null;
        }
    }

    /**
     * At most one track is paused: gameMusic if it is playing, otherwise menuMusic if that is
     * playing.
     */
    @Override
    public void pause() {
        // The ticker is stopped before the music here, and resume starts it first.
        this.game.ticker.stop();
        Music musicTrack = this.game.gameContext.assets.findTrack("gameMusic");
        // A missing or silent gameMusic track falls through to the check on the menu track.
        if (musicTrack == null || !musicTrack.isPlaying()) {
            Music menuTrack = this.game.gameContext.assets.findTrack("menuMusic");
            if (menuTrack != null && menuTrack.isPlaying()) {
                menuTrack.pause();
            }
        } else {
            musicTrack.pause();
        }
        // The level stage is paused too, and paused is set last, so the next update skips the
        // view.
        this.view.levelStage.pause();
        this.paused = true;
    }

    /**
     * Music restarts only when enabled in settings. gameMusic is chosen whenever it exists,
     * whichever track pause stopped; menuMusic plays only when gameMusic is absent. Either track
     * is set to loop.
     */
    @Override
    public void resume() {
        this.game.ticker.start();
        // With music disabled, nothing plays on resume, even if a track was paused.
        if (this.game.gameContext.settings.preferences.isMusicEnabled()) {
            Music musicTrack = this.game.gameContext.assets.findTrack("gameMusic");
            if (musicTrack != null) {
                musicTrack.setLooping(true);
                musicTrack.play();
            } else {
                Music menuTrack = this.game.gameContext.assets.findTrack("menuMusic");
                if (menuTrack != null) {
                    menuTrack.setLooping(true);
                    menuTrack.play();
                }
            }
        }
        // paused is cleared last, so the next update advances the view again.
        this.view.levelStage.resume();
        this.paused = false;
    }

    @Override
    public void dispose() {
        // The ticker is started before the view is reset and disposed, so disposing a paused game
        // does not leave the ticker stopped.
        this.game.ticker.start();
        this.view.reset();
        this.view.dispose();
    }

    /**
     * Duplicates are ignored, so each renderable is drawn at most once per frame.
     */
    public void addRenderable(com.badlogic.gdx.graphics.g2d.ParticleEffect renderable) {
        if (!this.renderables.contains(renderable)) {
            this.renderables.add(renderable);
        }
    }

    /**
     * Removing a renderable that is not in the list does nothing.
     */
    public void removeRenderable(com.badlogic.gdx.graphics.g2d.ParticleEffect renderable) {
        if (this.renderables.contains(renderable)) {
            this.renderables.remove(renderable);
        }
    }

    /**
     * Pause changes are ignored while GameScreen.isPlacing() is true.
     */
    @Override
    public void setPaused(boolean paused) {
        // The base pause state changes only outside placing; during placing, paused keeps whatever
        // value it had.
        if (!GameScreen.isPlacing()) {
            super.setPaused(paused);
        }
    }

    @Override
    public BaseLevelScreen getView() {
        // Returns the same GameScreen as getGameView, typed as its base class.
        return getGameView();
    }
}
