package garteto.ability;

import java.util.Vector;

import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.model.Transform;

class HealCallback implements PhaseListener {
    final HealAbility owner;

    HealCallback(HealAbility owner) {
        this.owner = owner;
    }

    // Heals every damaged enemy nearby, capped at its initial health.
    @Override
    public void onComplete(FrameAnimation animation, AnimationPhase phase) {
        for (int i = 0; i < this.owner.context.levelStage.lanes.size(); i++) {
            Vector enemies = ((Transform) this.owner.context.levelStage.lanes.get(i)).attackers;
            for (int j = 0; j < enemies.size(); j++) {
                SegmentedEnemy target = (SegmentedEnemy) enemies.get(j);
                // Range is healRangeScale cells on each axis; 1.5 at 80×100 cells gives 120×150
                // px. Segmented targets, the ignored id and full-health targets are skipped.
                if (Math.abs(this.owner.x - target.x) <= ((float) this.owner.context.levelStage.grid.cellWidth) * this.owner.healRangeScale && Math.abs(this.owner.y - target.y) <= ((float) this.owner.context.levelStage.grid.cellHeight) * this.owner.healRangeScale && target.segments == null && target.getData().id != this.owner.ignoredId && target.getData().health < target.getInitialHealth()) {
                    this.owner.actorEffect.configure((int) this.owner.healEffectDuration, 0.0f, true, false, false, "none", 0);
                    target.addAttachment(this.owner.actorEffect.copy());
                    // Capped at initial health. For example, 90 + 30 with an initial 100 gives
                    // 100.
                    float health = target.getData().health + this.owner.healAmount;
                    if (health > target.getInitialHealth()) {
                        health = target.getInitialHealth();
                    }
                    // Damage layers left shown: the health still missing in health steps.
                    target.hideLayers((int) ((target.getInitialHealth() - health) / target.getHealthStep()));
                    // The healed value is written to config.health.
                    target.config.health = health;
                }
            }
        }
    }
}
