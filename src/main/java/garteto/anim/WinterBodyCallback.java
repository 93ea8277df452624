/*
 * Freezes one enemy: freezeEnemy schedules it 0.4 seconds after the cast, and it attaches a
 * freezBody particle effect configured with bodyDuration to that enemy and plays the ice sound
 * once.
 */
package garteto.anim;

import garteto.ability.SegmentedEnemy;
import garteto.model.ActorEffect;
import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class WinterBodyCallback implements ActionCallback
{
    final WinterSpell winter;
    private final SegmentedEnemy body;
    
    WinterBodyCallback(final WinterSpell winterSpell, final SegmentedEnemy target) {
        this.winter = winterSpell;
        this.body = target;
    }
    
    @Override
    public void onEvent(final int event, final ActionEvent e) {
        this.winter.spellEffect = new ActorEffect("particle", "freezBody", this.winter.screen);
        this.winter.spellEffect.configure(this.winter.bodyDuration, 0.0f, true, false, false, "none", 1);
        // The winter spell's shared spellEffect is overwritten on each call; each enemy receives
        // its own copy.
        this.body.addAttachment(this.winter.spellEffect.copy());
        this.winter.playSoundOnce("iceBody");
    }
}
