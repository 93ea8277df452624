/*
 * Tween callback for the venom landing, run for each event it receives. If venomTarget is still
 * set, it attaches a copy of the configured buff to it. If the effect exists, it starts the
 * effect's hide phase with VenomEndListener on the end of that phase.
 */
package garteto.ability;

import garteto.tween.ActionEvent;
import garteto.tween.ActionCallback;

class VenomHitListener implements ActionCallback
{
    final VenomShotAction action;
    
    VenomHitListener(final VenomShotAction action) {
        super();
        this.action = action;
    }
    
    @Override
    public void onEvent(final int n, final ActionEvent actionEvent) {
        // Skipped when venomTarget was cleared before the venom landed. The attachment is reconfigured
        // with stop_venom_time and venom_power on every hit.
        if (this.action.owner.venomTarget != null) {
            this.action.owner.currentAttachment.configure((int)this.action.owner.stopVenomTime, this.action.owner.venomPower, false, false, false, "none", 0);
            this.action.owner.venomTarget.addAttachment(this.action.owner.currentAttachment.copy());
        }
        if (this.action.owner.effect != null) {
            this.action.owner.effect.setFrame(this.action.owner.effect.getHideStart().frame);
            this.action.owner.effect.getHideEnd().listener = new VenomEndListener(this);
        }
    }
}
