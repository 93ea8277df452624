/*
 * Enemy that shoots at creatures to its left in its lane. Its update does this only on a
 * GameScreen, while it is animating and while its x is inside the grid width. It looks up a target
 * with findShotTarget and runs stepBase while it holds one. It fires through startShot whenever
 * ready is set, and after a shot, ready returns once chargeTimer reaches shoot_charge_seconds. On
 * a GameHost screen it also runs a bubble particle effect that follows it and is rendered only
 * while it animates.
 */
package garteto.ability;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import garteto.tween.Action;
import garteto.tween.Sequence;
import garteto.model.Attacker;
import garteto.easing.Ease;
import garteto.editor.BaseLevelScreen;
import garteto.editor.GameScreen;
import garteto.creature.Creature;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import garteto.au.GameHost;

public class ShootAbility extends SegmentedEnemy
{
    /**
     * Set by findShotTarget from update. update searches again only while this is null, and
     * startShot does nothing while it is null.
     */
    Creature shotTarget;
    private float shotDeltaX;
    float shotDuration;
    private Sequence chargeEffect;
    /**
     * True when a shot may start. startShot clears it, and update sets it again after the charge
     * time.
     */
    boolean ready;
    /**
     * Set after a target search has run. If that search found nothing, update walks normally and
     * clears this flag, so the next update searches again.
     */
    boolean charging;
    private String shootChargeSecondsKey;
    private String shootPowerKey;
    private String shootDistanceKey;
    private int shootStartOffset;
    private float chargeTimer;
    int shotStartX;
    int shotStartY;
    int shotTargetX;
    int shotTargetY;
    private float chargeSeconds;
    float shootPower;
    private float shootDistance;
    private ParticleEffect bubbleEffect;
    
    public ShootAbility(final Attacker attacker, final List list, final BaseLevelScreen baseLevelScreen) {
        super(attacker, list, baseLevelScreen);
        this.ready = true;
        this.charging = false;
        this.shootChargeSecondsKey = "shoot_charge_seconds";
        this.shootPowerKey = "shoot_power";
        this.shootDistanceKey = "shoot_distance";
        this.shootStartOffset = 78;
        this.chargeTimer = 0.0f;
        this.shotStartX = 0;
        this.shotStartY = 0;
        this.shotTargetX = 0;
        this.shotTargetY = 0;
        // The three attributes are parsed once here; a non-numeric value throws
        // NumberFormatException.
        this.chargeSeconds = Float.valueOf(super.config.attributes.get(this.shootChargeSecondsKey));
        this.shootPower = Float.valueOf(super.config.attributes.get(this.shootPowerKey));
        this.shootDistance = Float.valueOf(super.config.attributes.get(this.shootDistanceKey));
        if (super.specialLayer != null) {
            // Centring the origin makes the rotation applied in update spin the layer about its
            // middle.
            super.specialLayer.originX = super.specialLayer.width / 2.0f;
            super.specialLayer.originY = super.specialLayer.height / 2.0f;
            super.specialLayer.x += 25.0f;
            super.specialLayer.y += 10.0f;
        }
        // The bubble effect exists only on a GameHost. The casts in update and dispose depend
        // on that.
        if (baseLevelScreen.screen instanceof GameHost) {
            (this.bubbleEffect = new ParticleEffect()).load(Gdx.files.getFileHandle("gfx/particleEffect/back_bubbles", FileType.Internal), baseLevelScreen.screen.game.gameContext.assets.getParticleEffectPack());
            ((GameHost)baseLevelScreen.screen).addRenderable(this.bubbleEffect);
            this.bubbleEffect.start();
            // BlastEffectListener receives this 0.5 s tween's callbacks.
            Action.to(this, 8, 0.5f).targetRelative(-0.01f, 0.01f).ease(Ease.IN).setCallback(new BlastEffectListener(this, baseLevelScreen)).start(baseLevelScreen.screen.game.ticker);
        }
    }
    
    /**
     * Left empty, so grab requests do nothing for this enemy.
     */
    @Override
    public void grabTarget(final Creature creature, final String animationName) {
    }
    
    public void startShot() {
        // A shot needs a target, ready set, no eating in progress and health above 0. If any of
        // these fails, ready stays set and the next update tries again.
        if (this.shotTarget != null && this.ready && !super.eating && super.config.health > 0.0f) {
            this.ready = false;
            // The aim point is 45 px left of the target's centre. The start point is 47 px left of
            // this enemy and 10 px below it.
            this.shotTargetX = (int)(this.shotTarget.x + this.shotTarget.width / 2.0f) - 45;
            this.shotTargetY = (int)this.shotTarget.y;
            this.shotStartX = (int)super.x - 47;
            this.shotStartY = (int)super.y - 10;
            this.shotDeltaX = this.shotTargetX - this.shotStartX;
            // The duration is half the horizontal gap as a fraction of the screen width. For
            // example, a 400 px gap on an 800 px screen gives 0.25.
            this.shotDuration = Math.abs(this.shotDeltaX / super.levelScreen.getWidth() * 0.5f);
            this.loadEffect("ironBullet");
            // The shot sound is scheduled 0.18 s after the shot starts, separately from the launch
            // animation.
            Action.call(new ShotSoundListener(this)).delay(0.18f).start(super.levelScreen.screen.game.ticker);
            this.playAnimation("none", new TorpedoLaunchListener(this));
        }
    }
    
    public void clearAimFade() {
        if (super.effect != null) {
            // Alpha 0 hides the current effect without removing it.
            super.effect.color.a = 0.0f;
        }
    }
    
    // Enemies in the same lane to the left and within shooting distance, sorted
    public Creature findShotTarget() {
        final Vector enemies = super.levelScreen.levelStage.creatures;
        final Vector<Creature> candidates = new Vector<Creature>(1);
        for (int i = 0; i < enemies.size(); ++i) {
            // The checks are strict, so a creature at the same x, or exactly shoot_distance cells
            // away, is skipped. For example, 3 cells of 80 px accept gaps below 240 px.
            if (((Creature)enemies.get(i)).getRow() == super.row && ((Creature)enemies.get(i)).x < super.x && super.x - ((Creature)enemies.get(i)).x < this.shootDistance * super.levelScreen.levelStage.grid.cellWidth) {
                candidates.add((Creature)enemies.get(i));
            }
        }
        // The first element after sorting with TorpedoTargetComparator is returned, or null for an
        // empty list.
        Collections.sort(candidates, new TorpedoTargetComparator(this));
        Creature creature;
        if (candidates.size() > 0) {
            creature = candidates.get(0);
        }
        else {
            creature = null;
        }
        return creature;
    }
    
    @Override
    public void dispose() {
        // bubbleEffect is set only on a GameHost, so this cast holds.
        if (this.bubbleEffect != null) {
            ((GameHost)super.levelScreen.screen).removeRenderable(this.bubbleEffect);
        }
        if (this.chargeEffect != null) {
            this.chargeEffect.kill();
            this.chargeEffect = null;
        }
        super.dispose();
    }
    
    @Override
    public void update(final float delta) {
        if (super.specialLayer != null) {
            // The scale is reset to 0.7 on every update.
            super.specialLayer.scaleX = 0.7f;
            super.specialLayer.scaleY = 0.7f;
        }
        if (this.bubbleEffect != null) {
            this.bubbleEffect.setPosition(super.x + 100.0f, super.y + 18.0f);
            // The bubble renderable is added while the enemy animates and removed otherwise, and
            // this is checked on every update.
            if (super.animating) {
                if (super.specialLayer != null) {
                    // Spins by 300 per unit of delta; e.g. delta 0.016 adds 4.8.
                    super.specialLayer.rotation += 300.0f * delta;
                }
                ((GameHost)super.levelScreen.screen).addRenderable(this.bubbleEffect);
            }
            else {
                ((GameHost)super.levelScreen.screen).removeRenderable(this.bubbleEffect);
            }
        }
        // Outside a GameScreen, beyond the grid width or while not animating, only the normal
        // update runs and the charge timer does not advance.
        if (super.levelScreen instanceof GameScreen && super.x < super.levelScreen.levelStage.grid.width && super.animating) {
            if (!this.charging && this.shotTarget == null) {
                this.shotTarget = this.findShotTarget();
                this.charging = true;
            }
            // While a target is held, stepBase runs instead of super.update.
            if (this.shotTarget != null) {
                this.stepBase(delta);
            }
            else {
                this.charging = false;
                super.update(delta);
            }
            if (this.ready) {
                this.startShot();
            }
            else {
                // For example, shoot_charge_seconds 2 allows one shot per 2 seconds of accumulated
                // delta.
                this.chargeTimer += delta;
                if (this.chargeTimer >= this.chargeSeconds) {
                    this.chargeTimer = 0.0f;
                    this.ready = true;
                }
            }
        }
        else {
            super.update(delta);
        }
    }
}
