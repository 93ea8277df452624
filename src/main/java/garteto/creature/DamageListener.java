package garteto.creature;

import garteto.model.ActorEffect;
import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

/**
 * Each drain tick takes damagePerSecond straight off health. It bypasses takeDamage, so no layers are shown
 * and no hit effect plays.
 */
class DamageListener implements ActionCallback {

    final Creature creature;
    
    private final ActorEffect attachment;
    
    DamageListener(Creature creature, ActorEffect effect) {
        this.creature = creature;
        this.attachment = effect;
    }
    
    @Override
    public void onEvent(int type, ActionEvent source) {
        creature.data.health -= attachment.damagePerSecond;
    }
}
