/*
 * Builds the end-of-level overlay and drives its entry animation. The constructor adds a
 * full-screen black backdrop, an off-screen rate star and bubble, a transparent rate button, and
 * the menu, reload and next buttons. A win stores progress, plays the win sound when music is on
 * and schedules showRatePrompt two seconds later; a loss only plays the fail sound when music is
 * on. layoutButtons then moves the logo and buttons away and keeps the parallel tween that returns
 * them. stopEffects, the exit path of the menu, reload and next handlers, kills that tween before
 * detaching the group.
 */
package garteto.shop;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import garteto.editor.GameScreen;
import garteto.au.GameHost;
import garteto.utils.LayoutUtils;

/**
 * End-of-level overlay for a win or a loss. It sets interrupted, records the score on a win, and
 * animates the panel and buttons into place.
 */
public class ResultScreen extends garteto.scene.Group {
    /**
     * Set instead of animating when showRatePrompt finds the level is not a rate_level multiple or
     * the dialog preference is off.
     */
    boolean ratePending = false;
    GameScreen game;
    /**
     * The entry tween built by layoutButtons. stopEffects calls kill on it with no null check, and
     * the constructor always ends by calling layoutButtons.
     */
    private garteto.tween.Sequence sequence;
    /**
     * Rate prompt star. Its originY is 0, so the relative type 8 tween in showRatePrompt pivots at
     * its bottom edge; its x starts 500 left of its slot.
     */
    garteto.actors.ImageActor rateStar;
    private garteto.actors.ImageActor panel;
    private garteto.ui.ButtonActor mainMenuButton;
    private garteto.ui.ButtonActor nextButton;
    private garteto.ui.ButtonActor reloadButton;
    private ParticleEffect particles;
    private garteto.ui.ButtonActor rateButton;
    private garteto.actors.ImageActor rateBubble;
    private boolean won;

    public ResultScreen(GameScreen game, boolean won) {
        // Nothing in this class clears interrupted again.
        game.screen.game.interrupted = true;
        this.game = game;
        this.originX = this.game.getWidth() / 2.0f;
        this.originY = this.game.getHeight() / 2.0f;
        this.particles = new ParticleEffect();
        this.particles.load(com.badlogic.gdx.Gdx.files.getFileHandle("gfx/particleEffect/win", com.badlogic.gdx.Files.FileType.Internal), this.game.screen.game.gameContext.assets.getParticleEffectPack());
        ((GameHost) this.game.screen).addRenderable(this.particles);
        this.won = won;
        TextureAtlas atlas = this.game.screen.game.gameContext.assets.getAtlas();
        AtlasRegion backgroundRegion = atlas.findRegion("blackPixel");
        garteto.actors.ImageActor background = new garteto.actors.ImageActor("", backgroundRegion);
        LayoutUtils.positionInSlot(background, backgroundRegion, 0.0f);
        background.width = this.game.getWidth();
        background.height = this.game.getHeight();
        addActor(background);
        // panel defaults to the black background. A win or a loss replaces it with its logo,
        // which layoutButtons animates.
        this.panel = background;
        AtlasRegion starRegion = atlas.findRegion("rateStar");
        this.rateStar = new garteto.actors.ImageActor("", starRegion);
        LayoutUtils.positionInSlot(this.rateStar, starRegion, 0.0f);
        addActor(this.rateStar);
        this.rateStar.originY = 0.0f;
        // Moved by -500. The type 1 tweens with targetRelative(500, 0) in showRatePrompt bring the star and
        // bubble back.
        this.rateStar.x -= 500.0f;
        AtlasRegion bubbleRegion = atlas.findRegion("rateBubble");
        this.rateBubble = new garteto.actors.ImageActor("", bubbleRegion);
        LayoutUtils.positionInSlot(this.rateBubble, bubbleRegion, 0.0f);
        addActor(this.rateBubble);
        this.rateBubble.x -= 500.0f;
        this.rateButton = new garteto.ui.ButtonActor("", atlas.findRegion("rateBtn"), atlas.findRegion("rateBtnPressed"));
        LayoutUtils.positionInSlot(this.rateButton, atlas.findRegion("rateBtn"), 0.0f);
        addActor(this.rateButton);
        this.rateButton.color.a = 0.0f;
        this.rateButton.listener = new RateButtonListener(this);
        this.mainMenuButton = new garteto.ui.ButtonActor("", atlas.findRegion("mainMenuBtn"), atlas.findRegion("mainMenuBtnPressed"));
        LayoutUtils.positionInSlot(this.mainMenuButton, atlas.findRegion("mainMenuBtn"), 0.0f);
        addActor(this.mainMenuButton);
        this.mainMenuButton.listener = new MainMenuButtonListener(this);
        this.reloadButton = new garteto.ui.ButtonActor("", atlas.findRegion("reloadLevelBtn"), atlas.findRegion("reloadLevelBtnPressed"));
        LayoutUtils.positionInSlot(this.reloadButton, atlas.findRegion("reloadLevelBtn"), 0.0f);
        addActor(this.reloadButton);
        this.reloadButton.listener = new ReloadButtonListener(this);
        // Positioned for every outcome but added only on a win outside quickPlay. layoutButtons
        // still reads its x as nextX, which on a loss or in quickPlay sets where reload lands.
        this.nextButton = new garteto.ui.ButtonActor("", atlas.findRegion("nextLevelBtn"), atlas.findRegion("nextLevelBtnPressed"));
        LayoutUtils.positionInSlot(this.nextButton, atlas.findRegion("nextLevelBtn"), 0.0f);
        if (this.won) {
            this.game.screen.game.dispatchEvent("Win", this.game, null);
            // Holds getCurrentPack(). It is both the key for setLevel and the pack id
            // NextLevelButtonListener uses to look up maxLevel.
            int level = this.game.screen.game.gameContext.settings.getCurrentPack();
            // Stores the level after the current one, so finishing level 4 stores 5 for this pack.
            this.game.screen.game.gameContext.settings.preferences.setLevel(level, this.game.screen.game.gameContext.settings.getCurrentLevel() + 1);
            AtlasRegion logoRegion = atlas.findRegion("winLogo");
            garteto.actors.ImageActor winLogo = new garteto.actors.ImageActor("", logoRegion);
            LayoutUtils.positionInSlot(winLogo, logoRegion, 0.0f);
            addActor(winLogo);
            this.panel = winLogo;
            if (this.game.screen.game.gameContext.settings.preferences.isMusicEnabled()) {
                this.game.screen.game.gameContext.assets.getSound("gameMusic").stop();
                this.game.screen.game.gameContext.assets.getSound("win").play();
            }
            // offer the rating prompt after a short pause
            garteto.tween.Action.call(new RatePromptListener(this)).delay(2.0f).start(this.game.screen.game.ticker);
            // In quickPlay mode the next button is not added, but it still gets its listener.
            if (!this.game.screen.game.isQuickPlay()) {
                addActor(this.nextButton);
            }
            this.nextButton.listener = new NextLevelButtonListener(this, level);
        } else {
            this.game.screen.game.dispatchEvent("Loose", this.game, null);
            AtlasRegion logoRegion = atlas.findRegion("loseLogo");
            garteto.actors.ImageActor loseLogo = new garteto.actors.ImageActor("", logoRegion);
            LayoutUtils.positionInSlot(loseLogo, logoRegion, 0.0f);
            addActor(loseLogo);
            this.panel = loseLogo;
            if (this.game.screen.game.gameContext.settings.preferences.isMusicEnabled()) {
                this.game.screen.game.gameContext.assets.getSound("gameMusic").stop();
                this.game.screen.game.gameContext.assets.getSound("fail").play();
            }
        }
        // Runs last because it reads panel, which by now is the win or lose logo, and every
        // button's slot position as tween targets.
        layoutButtons();
    }

    /**
     * Shows the prompt only when the show-rate-dialog preference is on. rate_level is a config
     * string parsed with Float.valueOf, so a non-numeric value throws NumberFormatException. With
     * rate_level "3", level 6 gives 0.0 and the prompt animates, while level 7 gives 1.0 and only
     * ratePending is set. "0" makes the remainder NaN, which never equals 0.
     */
    final void showRatePrompt() {
        // the prompt only appears when the score is a multiple of rate_level
        if (Float.valueOf(this.game.screen.game.gameContext.settings.getCurrentLevel() % Float.valueOf((String) this.game.screen.game.gameContext.creatures.config.settings.get("rate_level")).floatValue()).floatValue() == 0.0f && this.game.screen.game.gameContext.settings.preferences.isShowRateDialog()) {
            // Two parallel steps in order. First the star and bubble slide 500 right over 0.3 s
            // back to their slots. Then the star gets a 1 s relative type 8 change of -0.05, 0.05
            // while the rate button fades in. This sequence is not stored in sequence.
            garteto.tween.Sequence.createSequence().beginParallel().push(garteto.tween.Action.to(this.rateStar, 1, 0.3f).targetRelative(500.0f, 0.0f).ease(garteto.easing.AccelerateInterpolation.OUT)).push(garteto.tween.Action.to(this.rateBubble, 1, 0.3f).targetRelative(500.0f, 0.0f).ease(garteto.easing.Ease.OUT)).end().beginParallel().push(garteto.tween.Action.to(this.rateStar, 8, 1.0f).targetRelative(-0.05f, 0.05f).ease(garteto.easing.Ease.OUT)).push(garteto.tween.Action.to(this.rateButton, 4, 0.2f).target(1.0f)).end().setCallback(new ShowAnimationListener(this)).start(this.game.screen.game.ticker);
            return;
        }
        this.ratePending = true;
    }

    /**
     * Reads every laid-out position before moving anything, then starts tweens back to those saved
     * values, so the reads must stay ahead of the off-screen assignments.
     */
    private void layoutButtons() {
        // Half of width and height; for example, 400 by 200 gives 200 and 100.
        this.panel.originX = this.panel.width / 2.0f;
        this.panel.originY = this.panel.height / 2.0f;
        // This y is the target for both the menu and reload buttons, so reload ends level with the
        // menu: reload at 40 and menu at 20 both finish at 20.
        float buttonY = this.mainMenuButton.y;
        float panelY = this.panel.y;
        float panelX = this.panel.x;
        float menuX = this.mainMenuButton.x;
        float reloadX = this.reloadButton.x;
        float nextX = this.nextButton.x;
        // The panel starts at 0.2 scale, and the type 8 tweens grow it to 1.0 over 0.6 s.
        this.panel.scaleX = 0.2f;
        this.panel.scaleY = 0.2f;
        // The panel starts at the screen height and is tweened back to its saved y.
        this.panel.y = this.game.getHeight();
        // move the buttons off screen, then animate them and the panel back to their laid-out places
        if (this.won) {
            if (!this.game.screen.game.isQuickPlay()) {
                float nextY = this.nextButton.y;
                this.mainMenuButton.x = -100.0f;
                this.nextButton.x = this.game.getWidth();
                this.reloadButton.y = -100.0f;
                this.sequence = garteto.tween.Sequence.createParallel().push(garteto.tween.Action.call(new PauseIfVisibleListener(this)).delay(1.6f)).push(garteto.tween.Action.to(this.panel, 1, 0.6f).target(panelX, panelY).ease(garteto.easing.Ease.OUT)).push(garteto.tween.Action.to(this.panel, 8, 0.6f).target(1.0f, 1.0f).ease(garteto.easing.AccelerateInterpolation.OUT)).push(garteto.tween.Action.to(this.mainMenuButton, 1, 0.6f).target(menuX, buttonY)).push(garteto.tween.Action.to(this.reloadButton, 1, 0.6f).target(reloadX, buttonY)).push(garteto.tween.Action.to(this.nextButton, 1, 0.6f).target(nextX, nextY)).start(this.game.screen.game.ticker);
            } else {
                this.mainMenuButton.x = -100.0f;
                this.reloadButton.x = this.game.getWidth();
                this.nextButton.x = this.game.getWidth();
                // Without a next button, the two remaining buttons land half a reload width
                // inward. menuX 50, nextX 600 and width 100 give targets 100 and 550, so reload
                // takes the next button's place. The loss branch uses the same targets.
                this.sequence = garteto.tween.Sequence.createParallel().push(garteto.tween.Action.call(new NoOpListener(this)).delay(1.6f)).push(garteto.tween.Action.to(this.panel, 1, 0.6f).target(panelX, panelY).ease(garteto.easing.Ease.OUT)).push(garteto.tween.Action.to(this.panel, 8, 0.6f).target(1.0f, 1.0f).ease(garteto.easing.AccelerateInterpolation.OUT)).push(garteto.tween.Action.to(this.mainMenuButton, 1, 0.6f).target((this.reloadButton.width / 2.0f) + menuX, buttonY)).push(garteto.tween.Action.to(this.reloadButton, 1, 0.6f).target(nextX - (this.reloadButton.width / 2.0f), buttonY)).start(this.game.screen.game.ticker);
            }
            this.particles.start();
            this.particles.setPosition(this.game.getWidth() / 2.0f, this.game.getHeight() / 2.0f);
        } else {
            this.mainMenuButton.x = -100.0f;
            this.reloadButton.x = this.game.getWidth();
            // A loss has no delayed listener; PauseListener is attached to the sequence itself.
            this.sequence = garteto.tween.Sequence.createParallel().push(garteto.tween.Action.to(this.panel, 1, 0.6f).target(panelX, panelY).ease(garteto.easing.Ease.OUT)).push(garteto.tween.Action.to(this.panel, 8, 0.6f).target(1.0f, 1.0f).ease(garteto.easing.AccelerateInterpolation.OUT)).push(garteto.tween.Action.to(this.mainMenuButton, 1, 0.6f).target((this.reloadButton.width / 2.0f) + menuX, buttonY)).push(garteto.tween.Action.to(this.reloadButton, 1, 0.6f).target(nextX - (this.reloadButton.width / 2.0f), buttonY)).setCallback(new PauseListener(this)).start(this.game.screen.game.ticker);
        }
    }

    /**
     * Kills the entry sequence, tells the host the result is no longer shown and removes this
     * group.
     */
    public void stopEffects() {
        this.sequence.kill();
        ((GameHost) this.game.screen).setResultShown(false);
        remove();
    }
}
