/*
 * Timer callback scheduled by stunFor. After the stun length it calls endStun, which stops the
 * shaking and shows the creature.
 */
package garteto.creature;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class StunEndListener implements ActionCallback {

    final Creature creature;
    
    StunEndListener(Creature creature) {
        this.creature = creature;
    }
    
    @Override
    public void onEvent(int type, ActionEvent source) {
        creature.endStun();
    }
}
