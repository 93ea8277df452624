/*
 * Runs when the axe effect's hide phase ends. It reaches the AxeThrowAbility through two owner
 * links, then hides the effect and clears the target.
 */
package garteto.ability;

import garteto.anim.StateAnimation;
import garteto.anim.StateEvent;
import garteto.anim.StateListener;

class AxeReturnListener implements StateListener {
    final AxeHitListener owner;

    AxeReturnListener(AxeHitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(StateAnimation animation, StateEvent event) {
        this.owner.owner.owner.clearTarget();
    }
}
