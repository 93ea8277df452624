/*
 * Plays a timed spell that brings a main animation in, strikes each enemy in elements with a bolt,
 * then tears itself down. The constructor builds the overlay and animations and, one second later,
 * PoseidonCastCallback adds them and calls castSpell. castSpell's tween sequence calls
 * PoseidonPrepareCallback partway through, which starts playFinalSequence; that sequence's strike
 * callback runs fireBolts, and the outer sequence ends with PoseidonDisposeCallback calling reset.
 * Until reset sets mainBolt to null, update moves the particle effects to follow mainBolt each
 * frame.
 */
package garteto.anim;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import java.util.ArrayList;
import garteto.ability.SegmentedEnemy;
import garteto.model.ActorEffect;
import garteto.model.Stats;
import garteto.easing.AccelerateInterpolation;
import garteto.easing.Ease;
import garteto.editor.GameScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import garteto.au.GameHost;
import garteto.tween.Action;
import garteto.tween.Sequence;
import garteto.utils.GameConfig;

public class PoseidonSpell extends ElementPanel
{
    /**
     * Private and assigned nowhere in this class, so both stay 0; castSpell's targets therefore
     * resolve to (0, 0), (-120, 10), (24, 0) and (0, -600).
     */
    private float castY;
    private float castX;
    /**
     * Ten effects, filled only when the verbose flag is off; update repositions them every frame
     * and reset unregisters them from the host.
     */
    private ArrayList particleEffects;
    private ArrayList pendingOrbs;
    private TextureAtlas spellAtlas;
    private TextureAtlas boltAtlas;
    private TextureAtlas blazeAtlas;
    /**
     * One entry per bolt fireBolts creates; reset stops each one and clears the list.
     */
    private ArrayList boltActors;
    /**
     * Full-screen overlay sized to the screen: alpha 0 at rest, set to 0.4 by playFinalSequence
     * and back to 0 by ShieldResetCallback.
     */
    GlowSprite whiteShield;
    FrameAnimation mainBolt;
    FrameAnimation sphereBolt;
    FrameAnimation lightningBolt;
    
    public PoseidonSpell(final GameScreen screen) {
        super(screen);
        this.particleEffects = new ArrayList();
        this.boltActors = new ArrayList();
        this.pendingOrbs = new ArrayList();
        // Every effect loads the same internal file and starts at once; it is registered with the
        // host as a renderable rather than added to this group.
        if (!GameConfig.verbose) {
            for (int i = 0; i < 10; ++i) {
                final ParticleEffect effect = new ParticleEffect();
                effect.load(Gdx.files.getFileHandle("gfx/particleEffect/poseidon", FileType.Internal), this.screen.screen.game.gameContext.assets.getParticleImagesDir());
                ((GameHost)this.screen.screen).addRenderable(effect);
                effect.start();
                this.particleEffects.add(effect);
            }
        }
        this.whiteShield = new GlowSprite("", this.screen.screen.game.gameContext.assets.getAtlas().findRegion("whitePixel"));
        this.whiteShield.width = this.screen.getWidth();
        this.whiteShield.height = this.screen.getHeight();
        this.whiteShield.color.a = 0.0f;
        if (!GameConfig.verbose) {
            this.addActor(this.whiteShield);
        }
        this.spellName = "poseidon";
        // This pack supplies mainBolt, lightning and sphere frames and is unloaded in reset; the
        // bolt and blaze packs are used by fireBolts.
        this.spellAtlas = screen.screen.game.gameContext.assets.loadEffectPack("spell");
        this.mainBolt = new FrameAnimation("", this.spellAtlas.findRegions(this.spellName));
        this.mainBolt.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // Shifts mainBolt 600 down in y, the same -600 that castSpell's last movement targets.
        this.mainBolt.y -= 600.0f;
        this.boltAtlas = this.screen.screen.game.gameContext.assets.loadEffectPack("bolt");
        this.blazeAtlas = this.screen.screen.game.gameContext.assets.loadEffectPack("blaze");
        this.lightningBolt = new FrameAnimation("", this.spellAtlas.findRegions("lightning"));
        this.lightningBolt.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        this.sphereBolt = new FrameAnimation("", this.spellAtlas.findRegions("sphere"));
        this.sphereBolt.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // Schedules the cast one second later on the game ticker, so the constructor returns
        // before castSpell runs.
        Action.call(new PoseidonCastCallback(this)).delay(1.0f).start(this.screen.screen.game.ticker);
    }
    
    /**
     * For each enemy in elements, aims a new bolt from one fixed launch point, applies damage,
     * attaches a blaze effect and plays the hit sound. PoseidonStrikeCallback calls it only when
     * elements is not empty.
     */
    final void fireBolts() {
        for (int i = 0; i < this.elements.size(); ++i) {
            final SegmentedEnemy enemy = (SegmentedEnemy)this.elements.get(i);
            final FrameAnimation bolt = new FrameAnimation("", this.boltAtlas.findRegions("bolt"));
            bolt.play();
            // Launch point is mainBolt's first region size plus its anchor, moved +50 in x and
            // -160 in y; mainBolt.x and mainBolt.y are not part of it.
            final float boltX = this.mainBolt.firstRegion.packedWidth + this.mainBolt.anchorX + 50.0f;
            final float boltY = this.mainBolt.firstRegion.packedHeight + this.mainBolt.anchorY - 160.0f;
            // Aims at the enemy's centre; atan2 gives radians, turned into degrees for rotation
            // below.
            final float dx = enemy.x + enemy.width / 2.0f - boltX;
            final float dy = enemy.y + enemy.height / 2.0f - boltY;
            final double distance = Math.sqrt(dx * dx + dy * dy);
            final double angle = Math.atan2(dy, dx);
            // Scale is distance over 400: an enemy 800 away gives scale 2, one 200 away gives 0.5.
            final float scale = (float)distance / 400.0f;
            this.addActor(bolt);
            // With originX 0 the bolt rotates and scales about its left end, the end placed at the
            // launch point.
            bolt.originX = 0.0f;
            // BoltHitCallback removes the bolt when it reaches its last frame.
            bolt.addEvent(new AnimationPhase(bolt.getFrameCount() - 1, "", new BoltHitCallback(this)));
            bolt.rotation = (float)(angle * 180.0 / Math.PI);
            bolt.scaleY = scale;
            bolt.scaleX = scale;
            // Subtracting the scaled anchor puts the bolt's anchor, not its corner, on the launch
            // point.
            bolt.x = boltX - bolt.anchorX * scale;
            bolt.y = boltY - bolt.anchorY * scale;
            this.boltActors.add(bolt);
            // A new Stats per enemy carries only the power chosen below into takeDamage.
            final Stats attacker = new Stats();
            // Power by totalLife. Below 450 it is a flat 170. From 450 to 1000 it is 40%, so totalLife 1000
            // gives 400. Above 1000 it is 35%, so totalLife 2000 gives 700. The last else is only
            // reached when totalLife is NaN, since every comparison is then false.
            if (enemy.getConfig().totalLife < 450.0f) {
                attacker.power = 170.0f;
            }
            else if (enemy.getConfig().totalLife >= 450.0f && enemy.getConfig().totalLife <= 1000.0f) {
                attacker.power = enemy.getConfig().totalLife * 0.4f;
            }
            else if (enemy.getConfig().totalLife > 1000.0f) {
                attacker.power = enemy.getConfig().totalLife * 0.35f;
            }
            else {
                attacker.power = 170.0f;
            }
            enemy.takeDamage(attacker, true);
            // spellEffect is rebuilt for each enemy and each enemy gets its own copy, so after the
            // loop the field holds the last one.
            this.spellEffect = new ActorEffect("actor", "blaze", this.screen);
            this.spellEffect.configure(3, 0.0f, true, false, true, "blazeLoop", 1);
            enemy.addAttachment(this.spellEffect.copy());
            this.playSoundOnce("iceBody");
        }
    }
    
    /**
     * Shows lightning and sphere, sets the shield to 0.4, then runs four tweens in parallel: a
     * 0.2-second mainBolt tween whose callback is PoseidonStrikeCallback, two short relative yoyo
     * tweens on mainBolt, and a yoyo on the shield. ShieldResetCallback runs once the whole
     * parallel group has ended.
     */
    final void playFinalSequence() {
        this.lightningBolt.visible = true;
        this.sphereBolt.visible = true;
        this.whiteShield.color.a = 0.4f;
        Sequence.createSequence().beginParallel().push(Action.to(this.mainBolt, 1, 0.2f).setCallback(new PoseidonStrikeCallback(this))).push(Action.to(this.mainBolt, 1, 0.05f).targetRelative(8.0f, 10.0f).repeatYoyo(21, 0.0f)).push(Action.to(this.mainBolt, 8, 0.1f).targetRelative(0.05f, -0.05f).repeatYoyo(11, 0.0f)).push(Action.to(this.whiteShield, 4, 0.1f).target(0.2f).ease(Ease.OUT).repeatYoyo(9, 0.0f)).end().setCallback(new ShieldResetCallback(this)).start(this.screen.screen.game.ticker);
    }
    
    /**
     * Refreshes elements, plays the sound named spellName + "Spell", and stores the mainBolt
     * sequence in activeTween before starting it on the ticker.
     */
    public void castSpell() {
        this.rebuildElements();
        this.screen.screen.game.gameContext.assets.playSound(this.spellName + "Spell", this.screen);
        // setFrame(0) rewinds mainBolt so the run starts at its first frame, and FxEndCallback
        // stops it on the last.
        this.mainBolt.addEvent(new AnimationPhase(this.mainBolt.getFrameCount() - 1, "", new FxEndCallback(this)));
        this.mainBolt.setFrame(0);
        // With prepTime 1 the durations read as seconds: 0.7, then 0.3 in parallel, then 0.1
        // alongside 0.07, a 1-second pause, 0.6 alongside 0.2, and a last 1-second pause, about
        // 3.7 seconds before PoseidonDisposeCallback.
        final float prepTime = 1.0f;
        // edge / 5 is 24, the x offset of the third step's target.
        final float edge = 120.0f;
        // The 0.07-second tween carries PoseidonPrepareCallback, so playFinalSequence starts while
        // this sequence goes on into its pause; only the sequence's own end callback resets the
        // spell.
        this.activeTween = Sequence.createSequence().push(Action.to(this.mainBolt, 1, 1.0f * (prepTime * 0.7f)).target(this.castX, this.castY).ease(AccelerateInterpolation.OUT)).beginParallel().push(Action.to(this.mainBolt, 1, 1.0f * (prepTime * 0.3f)).target(this.castX - 120.0f, this.castY + 10.0f).ease(Ease.OUT)).push(Action.to(this.mainBolt, 2, 1.0f * (prepTime * 0.3f)).targetRelative(10.0f).ease(Ease.OUT)).end().beginParallel().push(Action.to(this.mainBolt, 1, prepTime * 0.1f * 1.0f).target(edge / 5.0f + this.castX, this.castY).ease(AccelerateInterpolation.OUT)).push(Action.to(this.mainBolt, 2, 1.0f * (prepTime * 0.07f)).target(0.0f).ease(Ease.IN).setCallback(new PoseidonPrepareCallback(this))).end().pushPause(1.0f).beginParallel().push(Action.to(this.mainBolt, 2, prepTime * 0.2f * 1.0f).target(0.0f).ease(Ease.OUT)).push(Action.to(this.mainBolt, 1, 1.0f * (prepTime * 0.6f)).target(this.castX, -600.0f).ease(AccelerateInterpolation.IN)).end().pushPause(1.0f).setCallback(new PoseidonDisposeCallback(this));
        this.activeTween.start(this.screen.screen.game.ticker);
    }
    
    /**
     * Undoes what the cast created; super.reset runs last, after the spell pack is unloaded.
     */
    @Override
    public void reset() {
        // Tweens on mainBolt leave the ticker before the reference is dropped; once it is null,
        // update stops moving the particles.
        if (this.screen.screen.game.ticker.contains(this.mainBolt)) {
            this.screen.screen.game.ticker.remove(this.mainBolt);
        }
        if (this.mainBolt != null) {
            this.mainBolt = null;
        }
        if (this.screen.screen.game.ticker.contains(this.sphereBolt)) {
            this.screen.screen.game.ticker.remove(this.sphereBolt);
        }
        for (int i = 0; i < this.pendingOrbs.size(); ++i) {
            ((com.badlogic.gdx.utils.Disposable)this.pendingOrbs.get(i)).dispose();
        }
        this.pendingOrbs.clear();
        // Bolts are only stopped here; removal happens in BoltHitCallback at each bolt's last
        // frame.
        for (int i = 0; i < this.boltActors.size(); ++i) {
            ((FrameAnimation)this.boltActors.get(i)).stop();
        }
        this.boltActors.clear();
        // Removal uses the same verbose check under which PoseidonCastCallback and the constructor
        // added these actors.
        if (!GameConfig.verbose) {
            if (this.sphereBolt != null) {
                this.sphereBolt.remove();
            }
            if (this.lightningBolt != null) {
                this.lightningBolt.remove();
            }
        }
        if (this.screen.screen.game.ticker.contains(this.whiteShield)) {
            this.screen.screen.game.ticker.remove(this.whiteShield);
        }
        if (!GameConfig.verbose && this.whiteShield != null) {
            this.whiteShield.remove();
        }
        // Unregisters each effect from the host; after clear, update's loop has nothing to move.
        if (this.particleEffects != null) {
            for (int i = 0; i < this.particleEffects.size(); ++i) {
                ((GameHost)this.screen.screen).removeRenderable((ParticleEffect)this.particleEffects.get(i));
            }
            this.particleEffects.clear();
        }
        // Releases the pack the constructor loaded as spellAtlas.
        this.screen.screen.game.gameContext.assets.unloadEffectPack("spell");
        super.reset();
    }
    
    @Override
    public void update(final float dt) {
        if (this.sphereBolt != null) {
            this.sphereBolt.rotation -= 100.0f * dt;
        }
        if (this.mainBolt != null) {
            // Effects sit at half of mainBolt's first region width plus its anchor and x, +60; and
            // at its anchor and y plus this group's y, +140.
            for (int i = 0; i < this.particleEffects.size(); ++i) {
                ((ParticleEffect)this.particleEffects.get(i)).setPosition(this.mainBolt.anchorX + this.mainBolt.firstRegion.packedWidth / 2 + this.mainBolt.x + 60.0f, this.y + this.mainBolt.anchorY + 140.0f + this.mainBolt.y);
            }
        }
        super.update(dt);
    }
}
