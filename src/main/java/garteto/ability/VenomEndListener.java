/*
 * State listener fired at the end of the venom effect's hide phase. It makes the owner's effect
 * visible again, reaching it through hitListener.action.owner.
 */
package garteto.ability;

import garteto.anim.StateAnimation;
import garteto.anim.StateEvent;
import garteto.anim.StateListener;

class VenomEndListener implements StateListener
{
    final VenomHitListener hitListener;
    
    VenomEndListener(final VenomHitListener hitListener) {
        super();
        this.hitListener = hitListener;
    }
    
    @Override
    public void onEvent(final StateAnimation stateAnimation, final StateEvent stateEvent) {
        this.hitListener.action.owner.effect.visible = true;
    }
}
