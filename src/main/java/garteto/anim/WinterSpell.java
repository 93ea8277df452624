/*
 * Casts a freeze as soon as it is constructed. castWinter refreshes elements, plays the wind sound
 * and, through freezeEnemy, schedules a body effect and a reset for each enemy with health above
 * 0. The constructor also starts one full-screen particle effect centred on the screen and, when
 * the verbose flag is off, a short white flash. reset unregisters the particle effect, removes the
 * flash and calls super.reset.
 */
package garteto.anim;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import java.util.ArrayList;
import garteto.ability.SegmentedEnemy;
import garteto.editor.GameScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Files.FileType;
import garteto.au.GameHost;
import garteto.tween.Action;
import garteto.utils.GameConfig;

public class WinterSpell extends ElementPanel
{
    private ArrayList particleEffects;
    /**
     * Sets the flash ramps and the body-effect delay; freezeEnemy and the constructor derive their
     * times from it.
     */
    private float fadeTime;
    /**
     * Passed to each body effect's configure call and added to fadeTime for the reset delay.
     */
    int bodyDuration;
    private boolean active;
    private GlowSprite screenFreeze;
    
    public WinterSpell(final GameScreen screen) {
        super(screen);
        this.particleEffects = new ArrayList();
        this.fadeTime = 0.5f;
        this.bodyDuration = 7;
        this.active = true;
        this.spellName = "winter";
        // The cast runs before the particle effect and flash exist; its callbacks are only
        // scheduled here.
        this.castWinter();
        final ParticleEffect effect = new ParticleEffect();
        effect.load(Gdx.files.getFileHandle("gfx/particleEffect/freezScreen", FileType.Internal), this.screen.screen.game.gameContext.assets.getParticleImagesDir());
        ((GameHost)this.screen.screen).addRenderable(effect);
        effect.start();
        this.particleEffects.add(effect);
        effect.setPosition(this.screen.getWidth() / 2.0f, this.screen.getHeight() / 2.0f);
        if (!GameConfig.verbose) {
            this.screenFreeze = new GlowSprite("", this.screen.screen.game.gameContext.assets.getAtlas().findRegion("whitePixel"));
            this.screenFreeze.width = this.screen.getWidth();
            this.screenFreeze.height = this.screen.getHeight();
            this.screenFreeze.color.a = 0.0f;
            // The flash rises to 0.3 in 0.1 seconds, then after a 0.4-second delay falls to 0 in
            // another 0.1, ending at fadeTime 0.5.
            Action.to(this.screenFreeze, 4, this.fadeTime / 5.0f).target(0.3f).start(this.screen.screen.game.ticker);
            Action.to(this.screenFreeze, 4, this.fadeTime / 5.0f).target(0.0f).delay(this.fadeTime - this.fadeTime / 5.0f).start(this.screen.screen.game.ticker);
            this.addActor(this.screenFreeze);
        }
    }
    
    @Override
    public void reset() {
        for (int i = 0; i < this.particleEffects.size(); ++i) {
            ((GameHost)this.screen.screen).removeRenderable((ParticleEffect)this.particleEffects.get(i));
        }
        this.particleEffects.clear();
        if (!GameConfig.verbose) {
            if (this.screen.screen.game.ticker.contains(this.screenFreeze)) {
                this.screen.screen.game.ticker.remove(this.screenFreeze);
            }
            if (this.screenFreeze != null) {
                this.screenFreeze.remove();
            }
        }
        super.reset();
    }
    
    public void castWinter() {
        this.rebuildElements();
        this.screen.screen.game.gameContext.assets.playSound("iceWind", this.screen);
        for (int i = 0; i < this.elements.size(); ++i) {
            final SegmentedEnemy currentEnemy = (SegmentedEnemy)this.elements.get(i);
            // Enemies with health 0 or less get no effect and schedule no reset.
            if (currentEnemy.getConfig().health > 0.0f) {
                this.freezeEnemy(currentEnemy);
            }
        }
    }
    
    /**
     * Schedules two ticker callbacks: the body effect at fadeTime - fadeTime / 5 = 0.4 seconds and
     * reset at bodyDuration + fadeTime = 7.5 seconds.
     */
    private void freezeEnemy(final SegmentedEnemy target) {
        Action.call(new WinterBodyCallback(this, target)).delay(this.fadeTime - this.fadeTime / 5.0f).start(this.screen.screen.game.ticker);
        Action.call(new WinterEndCallback(this)).delay(this.bodyDuration + this.fadeTime).start(this.screen.screen.game.ticker);
    }
}
