/*
 * Final callback of the death sequence. It clears and drops the health bar, then frees all of the
 * creature's layers, effects and attachments.
 */
package garteto.creature;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class ReleaseListener implements ActionCallback {

    final Creature creature;
    
    ReleaseListener(Creature creature) {
        this.creature = creature;
    }
    
    @Override
    public void onEvent(int type, ActionEvent source) {
        creature.healthBar.clear();
        creature.healthBar = null;
        creature.releaseResources();
    }
}
