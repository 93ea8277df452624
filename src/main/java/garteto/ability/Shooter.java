package garteto.ability;

import android.util.Log;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import garteto.tween.Action;
import garteto.editor.BaseLevelScreen;
import garteto.editor.GameScreen;
import garteto.creature.Creature;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import garteto.model.Attacker;
import garteto.au.GameHost;

/**
 * Turret enemy that aims at the creature chosen by findTarget, rotates toward it and fires a
 * shell. It then waits shootChargeSeconds before the next shot.
 */
public class Shooter extends SegmentedEnemy {

    Creature shellTarget;
    private boolean ready = true;
    boolean aiming = false;

    private String shootChargeSecondsKey = "shoot_charge_seconds";
    private String shootPowerKey = "shoot_power";
    private String shootDistanceKey = "shoot_distance";
    private String shootMinDistanceKey = "shoot_min_distance";

    /**
     * The default amount of degress to rotate the turret before shooting
     */
    private int baseAngle = 78;
    private float chargeTimer = 0f;

    /**
     * The shell original location
     */
    int shotFromX = 0;
    int shotFromY = 0;
    /**
     * The shell destination x
     */
    int shotToX = 0;
    /**
     * The shell destination y
     */
    int shotToY = 0;
    private float shotDeltaX;
    private float shotDeltaY;
    private double shotAngle;
    /**
     * The duration of the shell flight
     */
    float shotDuration;
    /**
     * The potential, not filtered targets list
     */
    private Vector<Creature> candidates = new Vector<Creature>(1);
    private float shootChargeSeconds;
    float shootPower;
    private float shootDistance;
    private float shootMinDistance;

    private ParticleEffect bubbleEffect;

    public Shooter(Attacker base, List path, BaseLevelScreen context) {
        super(base, path, context);
        // Settings are parsed from strings here. A value that does not parse throws during
        // construction.
        shootChargeSeconds = Float.valueOf(this.config.attributes.get(shootChargeSecondsKey));
        shootPower = Float.valueOf(this.config.attributes.get(shootPowerKey));
        shootDistance = Float.valueOf(this.config.attributes.get(shootDistanceKey));
        shootMinDistance = Float.valueOf(this.config.attributes.get(shootMinDistanceKey));
        if (specialLayer != null) {
            specialLayer.originX = specialLayer.width / 2;
            specialLayer.originY = specialLayer.height / 2;
        }

        // The bubble effect exists only when game is a GameHost. Every later cast relies on
        // that.
        if (context.screen instanceof GameHost) {
            bubbleEffect = new ParticleEffect();
            bubbleEffect.load(Gdx.files.getFileHandle("gfx/particleEffect/back_bubbles", FileType.Internal), context.screen.game.gameContext.assets.getParticleEffectPack());
            ((GameHost) context.screen).addRenderable(bubbleEffect);
            bubbleEffect.start();
        }
    }

    /**
     * Empty override: grabbing a target has no effect on a Shooter.
     */
    @Override
    public void grabTarget(Creature target, String direction) {
    }

    /**
     * Run the animations required to fire an Iron Bullet.
     */
    public void fireIronBullet() {
        // The cannon sound plays 0.18 s after this call. The shell itself launches when the "none"
        // animation completes.
        loadEffect("ironBullet");

        Action delay = Action.call(new CannonFireListener(this));
        delay.delay(0.18f);
        delay.start(context.screen.game.ticker);

        playAnimation("none", new ShooterShellLaunchListener(this));
    }

    public void clearTarget() {
        if (projectile != null) {
            projectile.color.a = 0;
        }
    }

    /**
     * Search and return the suitable target
     *
     * @return A creature that needs our attack
     */
    public Creature findTarget() {
        Creature target = null;
        candidates = this.context.levelStage.creatures;
        // Sorts the stage's own creatures vector in place, by descending x, so the first entry
        // in each list is the rightmost.
        Collections.sort(candidates, new ShooterTargetComparator(this));

        /*
         * First initialze an ennemy and an ally list from the candidate list,
         * split by the row of this creature
         */
        Vector<Creature> enemies = new Vector<Creature>(1);
        Vector<Creature> allies = new Vector<Creature>(1);

        // Enemies count only between shootMinDistance and shootDistance cells to the left. Allies
        // count when at most shootMinDistance cells to the left, which includes any to the right.
        for (int i = 0; i < candidates.size(); i++) {
            if (candidates.get(i).getRow() != this.row) {
                if ((x - candidates.get(i).x) <= shootDistance * context.levelStage.grid.cellWidth
                        && (x - candidates.get(i).x) >= shootMinDistance * context.levelStage.grid.cellWidth) {
                    // The current element is an enemy and in the attack range
                    enemies.add(candidates.get(i));
                }
            } else {
                // The current element is an ally
                if ((x - candidates.get(i).x) <= shootMinDistance * context.levelStage.grid.cellWidth) {
                    allies.add(candidates.get(i));
                }
            }
        }

        // An ally always wins over an enemy, and update then uses angle 0 for it.
        if (allies.size() > 0) {
            target = allies.get(0);
        } else if (target == null && enemies.size() > 0) {
            target = enemies.get(0);
        }

        return target;
    }

    /**
     * bubbleEffect is non-null only for a GameHost game, which the cast requires.
     */
    @Override
    public void dispose() {
        if (bubbleEffect != null) {
            ((GameHost) context.screen).removeRenderable(bubbleEffect);
        }
        super.dispose();
    }

    @Override
    public void update(float delta) {
        // The effect follows the turret at (x + 100, y - 18) and is shown only while
        // animating.
        if (bubbleEffect != null) {
            bubbleEffect.setPosition(x + 100, y - 18);
            if (animating) {
                if (specialLayer != null) {
                    // Adds 150 per second: one 1/60 s frame adds 2.5.
                    specialLayer.rotation += 150 * delta;
                }
                ((GameHost) context.screen).addRenderable(bubbleEffect);
            } else {
                ((GameHost) context.screen).removeRenderable(bubbleEffect);
            }

        }

        if (context instanceof GameScreen
                && this.x < this.context.levelStage.grid.width && animating) {

            // Searches once per shot. aiming stays true until ShooterShellHitListener clears it
            // along with the target.
            if (!aiming && shellTarget == null) {
                shellTarget = this.findTarget();
                aiming = true;
            }

            if (shellTarget != null) {
                // Within range, super.update runs only in the no-target branch.
                this.stepBase(delta);
            } else {
                this.aiming = false;
                // Turns the turret back to rotation 0 over 1 s, once. fixed blocks a restart until
                // ChargeDoneListener clears it.
                if (!this.fixed && this.rotation != 0) {
                    this.fixed = true;
                    Action fix = Action.to(this, 2, 1);
                    fix.target(0);
                    fix.setCallback(new ChargeDoneListener(this));
                    fix.start(this.context.screen.game.ticker);
                }
                super.update(delta);
            }

            if (ready) {
                if (shellTarget != null && ready && !this.hidden && this.config.health > 0) {
                    this.ready = false;
                    shotToX = (int) (shellTarget.x + shellTarget.width / 2) - 45;
                    shotToY = (int) shellTarget.y - 20;
                    shotFromX = (int) x - 47;
                    shotFromY = (int) y - 40;

                    // Angle is baseAngle plus atan(dx/dy) in degrees: dx -100 and dy 100 give 78 -
                    // 45 = 33.
                    shotDeltaX = shotToX - shotFromX;
                    shotDeltaY = (shotToY - shotFromY);
                    // Angle from 0 degres
                    shotAngle = this.baseAngle + Math.atan(shotDeltaX / shotDeltaY) / Math.PI * 180;
                    // Below zero dy turns the result by 180: dx -100 and dy -100 give 78 + 45 -
                    // 180 = -57.
                    if (shotDeltaY < 0) shotAngle = shotAngle - 180;
                    if (this.row == shellTarget.getRow()) {
                        shotAngle = 0;
                    }
                    Log.d("devtag", "distance = " + shotDeltaY);

                    // Example: dx -300 at speed 1.5 gives a flight of 100.
                    shotDuration = Math.abs(shotDeltaX / context.getSpeed() * 0.5f);
                    // Takes 1 per 45 degrees of difference in absolute angle, so turning from 0 to
                    // 90 takes 2.
                    float fixTime = (float) Math.abs((Math.abs(this.rotation) - Math.abs(shotAngle)) / 45);
                    this.fixed = true;
                    Action fix = Action.to(this, 2, fixTime);
                    // Rotates to the negated angle, truncated to a whole number. ShotDoneListener
                    // fires once it arrives.
                    fix.target(-(int) shotAngle);
                    fix.start(context.screen.game.ticker);
                    fix.setCallback(new ShotDoneListener(this));
                }
            } else {
                // Recharge runs while not ready, with or without a target. ready returns
                // shootChargeSeconds after the shot began.
                chargeTimer += delta;
                if (chargeTimer >= this.shootChargeSeconds) {
                    chargeTimer = 0;
                    ready = true;
                }
            }
        } else {
            super.update(delta);
        }
    }
}
