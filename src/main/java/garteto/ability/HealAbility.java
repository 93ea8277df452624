/*
 * Drives an enemy that heals nearby attackers at intervals. On a game screen, each animating
 * update adds delta to healTimer. After healStartTime seconds, and not while eating, it plays an
 * animation whose HealCallback applies the heal, then resets the timer.
 */
package garteto.ability;

import java.util.List;

import garteto.model.ActorEffect;
import garteto.model.Attacker;
import garteto.editor.BaseLevelScreen;
import garteto.editor.GameScreen;

public class HealAbility extends SegmentedEnemy {
    private float healTimer = 0.0f;
    private String healAmountKey = "heal_amount";
    private String healStartKey = "heal_start_time";
    private String healIntervalKey = "heal_interval";
    float healEffectDuration = 3.0f;
    /** Template of the heal effect attached to each healed attacker. */
    ActorEffect actorEffect;
    /**
     * Enemies whose data id equals this value are never healed.
     */
    int ignoredId = 35;
    /**
     * healAmount and healRangeScale are read by HealCallback; healRangeScale multiplies grid cell
     * sizes.
     */
    float healAmount = Integer.valueOf(this.config.attributes.get(this.healAmountKey)).intValue();
    private float healStartTime = Float.valueOf(this.config.attributes.get(this.healStartKey)).floatValue();
    float healRangeScale = Float.valueOf(this.config.attributes.get(this.healIntervalKey)).floatValue();
    private ActorEffect healParticle;

    public HealAbility(Attacker config, List layers, BaseLevelScreen context) {
        super(config, layers, context);
        this.actorEffect = new ActorEffect("actor", "heal", context);
        this.healParticle = new ActorEffect("particle", "healSource", context);
    }

    private void healAllies() {
        playAnimation("none", new HealCallback(this));
    }

    @Override
    public void update(float delta) {
        if (this.animating && (this.context instanceof GameScreen)) {
            this.healTimer += delta;
            // The timer keeps running while eating. Once the time is reached, a heal fires on the
            // first update after eating stops.
            if (this.healTimer >= this.healStartTime && !this.eating) {
                healAllies();
                this.healTimer = 0.0f;
            }
        }
        super.update(delta);
    }
}
