/*
 * Drives an enemy that attacks a target and, once its target is lost, speeds up towards a
 * configured special walk speed. startAttack marks an attack and passes control to a
 * HookSetupListener through playAnimation. grabTarget and the per-frame update call resetState,
 * which restores the walk speed saved at construction. update runs its state steps before
 * SegmentedEnemy.update, so the base movement sees the changed walkSpeed.
 */
package garteto.ability;

import java.util.List;

import garteto.creature.Creature;
import garteto.model.Attacker;
import garteto.editor.BaseLevelScreen;

public class AttackAbility extends SegmentedEnemy {
    Creature attackTarget;
    private boolean attacking = false;
    boolean specialWalking = false;
    boolean targetLost = false;
    private String attackDistanceKey = "attack_distance";
    private String minDistanceKey = "attack_min_distance";
    private String walkSpeedKey = "special_walk_speed";
    private float speedGrowth = 0.4f;
    /**
     * These initializers run after the super constructor has set config. A missing or non-numeric
     * attribute throws during construction.
     */
    float attackDistance = Float.valueOf(this.config.attributes.get(this.attackDistanceKey)).floatValue();
    private int specialWalkSpeed = Integer.valueOf(this.config.attributes.get(this.walkSpeedKey)).intValue();
    private float minAttackDistance = Float.valueOf(this.config.attributes.get(this.minDistanceKey)).floatValue();
    /**
     * Walk speed at construction, restored by each resetState.
     */
    private int savedSpeed = this.config.walkSpeed;

    public AttackAbility(Attacker config, List layers, BaseLevelScreen context) {
        super(config, layers, context);
    }

    @Override
    public void grabTarget(Creature target, String animation) {
        // Clears any earlier attack state before the base class takes the new target.
        resetState();
        super.grabTarget(target, animation);
    }

    public void resetState() {
        this.targetLost = false;
        this.attackTarget = null;
        this.specialWalking = false;
        // A raised speed means special walking happened, so the attack is over and startAttack is not
        // blocked.
        if (this.config.walkSpeed > this.savedSpeed) {
            this.attacking = false;
        }
        this.config.walkSpeed = this.savedSpeed;
    }

    public void startAttack(Creature target) {
        // Allows one attack at a time, only while animating with health.
        if (!this.attacking && this.animating && this.config.health > 0.0f) {
            this.attacking = true;
            this.attackTarget = target;
            playAnimation("none", new HookSetupListener(this));
        }
    }

    public float getAttackDistance() {
        return this.attackDistance;
    }

    public float getMinAttackDistance() {
        return this.minAttackDistance;
    }

    public boolean isAttacking() {
        return this.attacking;
    }

    @Override
    public void destroy() {
        releaseEffect();
        // Releases the loaded effect before the base teardown runs.
        super.destroy();
    }

    @Override
    public void playStart(String event) {
        super.playStart(event);
    }

    @Override
    public void update(float delta) {
        if (this.animating) {
            if (this.attackTarget == null && !this.targetLost) {
                // With no target and no loss this runs on every animating frame, which keeps
                // walkSpeed at its saved value.
                resetState();
            } else if (this.targetLost) {
                this.specialWalking = true;
            }
            // Accelerate towards the special walk speed while walking specially.
            if (this.specialWalking && this.config.walkSpeed <= this.specialWalkSpeed) {
                Attacker attacker = this.config;
                // Each step adds speedGrowth × specialWalkSpeed / 2, truncated to int: with
                // specialWalkSpeed 10 and growth 0.4, 3 becomes 5. The check comes first, so 9
                // still steps to 11, overshooting by up to one step.
                attacker.walkSpeed = (int) (((float) attacker.walkSpeed) + ((this.speedGrowth * ((float) this.specialWalkSpeed)) / 2.0f));
                // Growth compounds with delta: 0.4 at delta 0.016 becomes 0.4032. resetState does
                // not reset it.
                this.speedGrowth += (this.speedGrowth * delta) / 2.0f;
            }
        }
        super.update(delta);
    }
}
