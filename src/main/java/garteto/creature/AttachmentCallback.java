/*
 * Listener placed on an attachment actor's hide-end phase by retireAttachment. When the event
 * fires, it removes that attachment from its creature, which disposes it and shows the creature.
 */
package garteto.creature;

import garteto.anim.StateAnimation;
import garteto.anim.StateEvent;
import garteto.anim.StateListener;
import garteto.model.ActorEffect;

class AttachmentCallback implements StateListener {

    final Creature creature;
    
    private final ActorEffect attachment;
    
    AttachmentCallback(Creature creature, ActorEffect attachment) {
        this.creature = creature;
        this.attachment = attachment;
    }
    
    @Override
    public void onEvent(StateAnimation animation, StateEvent event) {
        creature.removeAttachment(attachment);
    }
}
