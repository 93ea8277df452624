/*
 * State listener fired at the end of the bullet effect's hide phase. It calls clearFuse on the
 * shooter, which it reaches through hitListener.action.owner.
 */
package garteto.ability;

import garteto.anim.StateAnimation;
import garteto.anim.StateEvent;
import garteto.anim.StateListener;

class TargetReacquireListener implements StateListener
{
    final HitBulletListener hitListener;
    
    TargetReacquireListener(final HitBulletListener hitListener) {
        super();
        this.hitListener = hitListener;
    }
    
    @Override
    public void onEvent(final StateAnimation stateAnimation, final StateEvent stateEvent) {
        this.hitListener.action.owner.clearFuse();
    }
}
