/*
 * Timer callback that plays the submarine sound on the owner's level screen each time the
 * PeriodicTimer created in ChildSpawner.playStart reports onFinished.
 */
package garteto.ability;

import garteto.utils.PeriodicTimer;
import garteto.utils.TimerCallback;

class SubmarineListener implements TimerCallback
{
    final ChildSpawner owner;
    
    SubmarineListener(final ChildSpawner owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onFinished(final PeriodicTimer periodicTimer) {
        this.owner.levelScreen.screen.game.gameContext.assets.playSound("submarine", this.owner.levelScreen);
    }
}
