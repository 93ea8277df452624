package garteto.shop;

import com.badlogic.gdx.graphics.g2d.e;
import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.graphics.g2d.s;

import garteto.editor.GameScreen;
import garteto.au.MusicScreen;
import garteto.utils.LayoutUtils;

/**
 * End-of-level overlay for a win or a loss. It sets finishing, records the score on a win, and
 * animates the panel and buttons into place.
 */
public class ResultScreen extends garteto.k.e {
    boolean ratePending = false;
    GameScreen game;
    private garteto.a.d sequence;
    garteto.m.c rateStar;
    private garteto.m.c panel;
    private garteto.m.a mainMenuButton;
    private garteto.m.a nextButton;
    private garteto.m.a reloadButton;
    private e particles;
    private garteto.m.a rateButton;
    private garteto.m.c rateBubble;
    private boolean won;

    public ResultScreen(GameScreen game2, boolean won2) {
        // Nothing in this class clears finishing again.
        game2.game.game.finishing = true;
        this.game = game2;
        // Centre of the screen; for example, 800 by 480 gives 400 and 240.
        this.i_2 = this.game.getWidth() / 2.0f;
        this.j_2 = this.game.getHeight() / 2.0f;
        this.particles = new e();
        this.particles.a(garteto.d.g.e.a("gfx/particleEffect/win", garteto.d.f.Internal), this.game.game.game.gameContext.assets.getParticleAtlas());
        ((MusicScreen) this.game.game).addRenderable(this.particles);
        this.won = won2;
        q atlas = this.game.game.game.gameContext.assets.getAtlas();
        s backgroundRegion = atlas.a("blackPixel");
        garteto.m.c background = new garteto.m.c("", backgroundRegion);
        LayoutUtils.positionInSlot(background, backgroundRegion, 0.0f);
        background.g_2 = this.game.getWidth();
        background.h_2 = this.game.getHeight();
        a(background);
        // panel defaults to the black background. A win replaces it with the win logo, so on a
        // loss layoutButtons animates the background.
        this.panel = background;
        s starRegion = atlas.a("rateStar");
        this.rateStar = new garteto.m.c("", starRegion);
        LayoutUtils.positionInSlot(this.rateStar, starRegion, 0.0f);
        a(this.rateStar);
        this.rateStar.j_2 = 0.0f;
        // Moved by -500. The type 1 tweens with b(500, 0) in showRatePrompt bring the star and
        // bubble back.
        this.rateStar.e_2 -= 500.0f;
        s bubbleRegion = atlas.a("rateBubble");
        this.rateBubble = new garteto.m.c("", bubbleRegion);
        LayoutUtils.positionInSlot(this.rateBubble, bubbleRegion, 0.0f);
        a(this.rateBubble);
        this.rateBubble.e_2 -= 500.0f;
        this.rateButton = new garteto.m.a("", atlas.a("rateBtn"), atlas.a("rateBtnPressed"));
        LayoutUtils.positionInSlot(this.rateButton, atlas.a("rateBtn"), 0.0f);
        a(this.rateButton);
        // The rate button starts at 0 and is raised only by the type 4 tween in showRatePrompt,
        // yet its listener is attached in every case.
        this.rateButton.n_2.i = 0.0f;
        this.rateButton.r = new RateButtonListener(this);
        this.mainMenuButton = new garteto.m.a("", atlas.a("mainMenuBtn"), atlas.a("mainMenuBtnPressed"));
        LayoutUtils.positionInSlot(this.mainMenuButton, atlas.a("mainMenuBtn"), 0.0f);
        a(this.mainMenuButton);
        this.mainMenuButton.r = new MainMenuButtonListener(this);
        this.reloadButton = new garteto.m.a("", atlas.a("reloadLevelBtn"), atlas.a("reloadLevelBtnPressed"));
        LayoutUtils.positionInSlot(this.reloadButton, atlas.a("reloadLevelBtn"), 0.0f);
        a(this.reloadButton);
        this.reloadButton.r = new ReloadButtonListener(this);
        this.nextButton = new garteto.m.a("", atlas.a("nextLevelBtn"), atlas.a("nextLevelBtnPressed"));
        LayoutUtils.positionInSlot(this.nextButton, atlas.a("nextLevelBtn"), 0.0f);
        if (this.won) {
            this.game.game.game.dispatchEvent("Win", this.game, null);
            // The level is read before the score is stored. The same index goes to
            // NextLevelButtonListener.
            int level = this.game.game.game.gameContext.progress.getCurrentLevel();
            // Stores getScore() + 1 under the current level, so a score of 4 is saved as 5.
            this.game.game.game.gameContext.progress.scores.put(level, this.game.game.game.gameContext.progress.getScore() + 1);
            s logoRegion = atlas.a("winLogo");
            garteto.m.c label = new garteto.m.c("", logoRegion);
            LayoutUtils.positionInSlot(label, logoRegion, 0.0f);
            a(label);
            this.panel = label;
            if (this.game.game.game.gameContext.progress.scores.isMusicOn()) {
                this.game.game.game.gameContext.assets.getSound("gameMusic").stop();
                this.game.game.game.gameContext.assets.getSound("win").play();
            }
            // offer the rating prompt after a short pause
            ((garteto.a.i) garteto.a.i.b(new RatePromptListener(this)).a(2.0f)).a(this.game.game.game.ticker);
            // In reversed mode the next button is not added, but it still gets its listener.
            if (!this.game.game.game.isReversed()) {
                a(this.nextButton);
            }
            this.nextButton.r = new NextLevelButtonListener(this, level);
        } else {
            this.game.game.game.dispatchEvent("Loose", this.game, null);
            s logoRegion = atlas.a("loseLogo");
            garteto.m.c label2 = new garteto.m.c("", logoRegion);
            LayoutUtils.positionInSlot(label2, logoRegion, 0.0f);
            a(label2);
            if (this.game.game.game.gameContext.progress.scores.isMusicOn()) {
                this.game.game.game.gameContext.assets.getSound("gameMusic").stop();
                this.game.game.game.gameContext.assets.getSound("fail").play();
            }
        }
        layoutButtons();
    }

    /**
     * Called by RatePromptListener 2 s after a win. It either starts the prompt animation or only
     * sets ratePending.
     */
    final void showRatePrompt() {
        // the prompt only appears when the score is a multiple of rate_level
        if (Float.valueOf(this.game.game.game.gameContext.progress.getScore() % Float.valueOf((String) this.game.game.game.gameContext.config.levelData.properties.get("rate_level")).floatValue()).floatValue() == 0.0f && this.game.game.game.gameContext.progress.scores.canRate()) {
            ((garteto.a.d) garteto.a.d.p().s().a(garteto.a.i.a(this.rateStar, 1, 0.3f).b(500.0f, 0.0f).a(garteto.b.a.b)).a(garteto.a.i.a(this.rateBubble, 1, 0.3f).b(500.0f, 0.0f).a(garteto.b.s.b)).t().s().a(garteto.a.i.a(this.rateStar, 8, 1.0f).b(-0.05f, 0.05f).a(garteto.b.s.b)).a(garteto.a.i.a(this.rateButton, 4, 0.2f).d(1.0f)).t().a(new ShowAnimationListener(this))).a(this.game.game.game.ticker);
            return;
        }
        // ratePending is not read anywhere in this class.
        this.ratePending = true;
    }

    /**
     * Laid-out positions are read before anything is moved off screen, so the tweens return each
     * item to its original place.
     */
    private void layoutButtons() {
        // Half of g_2 and h_2; for example, 400 by 200 gives 200 and 100.
        this.panel.i_2 = this.panel.g_2 / 2.0f;
        this.panel.j_2 = this.panel.h_2 / 2.0f;
        // As named here, y1 holds the panel's e_2 and x2 its f_2. The tweens pass them as (y1,
        // x2).
        float x1 = this.mainMenuButton.f_2;
        float x2 = this.panel.f_2;
        float y1 = this.panel.e_2;
        float menuX = this.mainMenuButton.e_2;
        float reloadX = this.reloadButton.e_2;
        float nextX = this.nextButton.e_2;
        this.panel.k = 0.2f;
        this.panel.l = 0.2f;
        // The panel starts at the screen height and is tweened back to its saved f_2.
        this.panel.f_2 = this.game.getHeight();
        // move the buttons off screen, then animate them and the panel back to their laid-out places
        if (this.won) {
            if (!this.game.game.game.isReversed()) {
                float y2 = this.nextButton.f_2;
                this.mainMenuButton.e_2 = -100.0f;
                this.nextButton.e_2 = this.game.getWidth();
                this.reloadButton.f_2 = -100.0f;
                this.sequence = (garteto.a.d) garteto.a.d.q().a((garteto.a.i) garteto.a.i.b(new CloseIfVisibleListener(this)).a(1.6f)).a(garteto.a.i.a(this.panel, 1, 0.6f).a(y1, x2).a(garteto.b.s.b)).a(garteto.a.i.a(this.panel, 8, 0.6f).a(1.0f, 1.0f).a(garteto.b.a.b)).a(garteto.a.i.a(this.mainMenuButton, 1, 0.6f).a(menuX, x1)).a(garteto.a.i.a(this.reloadButton, 1, 0.6f).a(reloadX, x1)).a(garteto.a.i.a(this.nextButton, 1, 0.6f).a(nextX, y2)).a(this.game.game.game.ticker);
            } else {
                this.mainMenuButton.e_2 = -100.0f;
                this.reloadButton.e_2 = this.game.getWidth();
                this.nextButton.e_2 = this.game.getWidth();
                // Without the next button, the two others close in by half the reload width. With
                // menuX 100, nextX 600 and a width of 120 they land at 160 and 540.
                this.sequence = (garteto.a.d) garteto.a.d.q().a((garteto.a.i) garteto.a.i.b(new NoOpListener(this)).a(1.6f)).a(garteto.a.i.a(this.panel, 1, 0.6f).a(y1, x2).a(garteto.b.s.b)).a(garteto.a.i.a(this.panel, 8, 0.6f).a(1.0f, 1.0f).a(garteto.b.a.b)).a(garteto.a.i.a(this.mainMenuButton, 1, 0.6f).a((this.reloadButton.g_2 / 2.0f) + menuX, x1)).a(garteto.a.i.a(this.reloadButton, 1, 0.6f).a(nextX - (this.reloadButton.g_2 / 2.0f), x1)).a(this.game.game.game.ticker);
            }
            // The particles start at the screen centre only on a win.
            this.particles.a();
            this.particles.a(this.game.getWidth() / 2.0f, this.game.getHeight() / 2.0f);
        } else {
            this.mainMenuButton.e_2 = -100.0f;
            this.reloadButton.e_2 = this.game.getWidth();
            // A loss has no delayed listener; CloseListener is attached to the sequence itself.
            this.sequence = (garteto.a.d) ((garteto.a.d) garteto.a.d.q().a(garteto.a.i.a(this.panel, 1, 0.6f).a(y1, x2).a(garteto.b.s.b)).a(garteto.a.i.a(this.panel, 8, 0.6f).a(1.0f, 1.0f).a(garteto.b.a.b)).a(garteto.a.i.a(this.mainMenuButton, 1, 0.6f).a((this.reloadButton.g_2 / 2.0f) + menuX, x1)).a(garteto.a.i.a(this.reloadButton, 1, 0.6f).a(nextX - (this.reloadButton.g_2 / 2.0f), x1)).a(new CloseListener(this))).a(this.game.game.game.ticker);
        }
    }

    /**
     * The constructor always assigns sequence through layoutButtons, so it is set before any
     * button can call this.
     */
    public void stopEffects() {
        this.sequence.d();
        ((MusicScreen) this.game.game).setLoopMusic(false);
        a();
    }
}
