/*
 * Fires when an attachment's duration ends. It retires the attachment, clears the expiry timer
 * reference, and kills any health drain, so damage stops even while a hide animation still plays.
 */
package garteto.creature;

import garteto.model.ActorEffect;
import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class ExpireListener implements ActionCallback {

    final Creature creature;
    
    private final ActorEffect attachment;
    
    ExpireListener(Creature creature, ActorEffect effect) {
        this.creature = creature;
        this.attachment = effect;
    }
    
    @Override
    public void onEvent(int type, ActionEvent source) {
        creature.retireAttachment(attachment);
        attachment.expiryAction = null;
        if (attachment.drainAction != null) {
            attachment.drainAction.kill();
            attachment.drainAction = null;
        }
    }
}
