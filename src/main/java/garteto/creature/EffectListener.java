/*
 * Timed callback that plays a named sound through the creature's asset store. gotoFrameAfter
 * schedules it when a phase sound has a positive delay.
 */
package garteto.creature;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class EffectListener implements ActionCallback {

    final Creature creature;
    
    private final String effectName;
    
    EffectListener(Creature creature, String effect) {
        this.creature = creature;
        this.effectName = effect;
    }
    
    @Override
    public void onEvent(int type, ActionEvent source) {
        creature.context.screen.game.gameContext.assets.playSound(effectName,
                creature.context);
    }
}
