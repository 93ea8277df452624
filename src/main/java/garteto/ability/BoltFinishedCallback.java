/*
 * Releases the bolt effect of its ElectricBoltAbility when the effect's show phase ends; shock
 * registers it on that event.
 */
package garteto.ability;

import garteto.anim.StateAnimation;
import garteto.anim.StateEvent;
import garteto.anim.StateListener;

class BoltFinishedCallback implements StateListener {
    final ElectricBoltAbility owner;

    BoltFinishedCallback(ElectricBoltAbility owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(StateAnimation animation, StateEvent event) {
        this.owner.releaseEffect();
    }
}
