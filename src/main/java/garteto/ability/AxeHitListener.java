/*
 * Handles the events of the axe flight sequence. On event 8 it damages and releases the thrower's
 * target, plays the hit sound, and starts the axe effect's hide phase with an AxeReturnListener on
 * its end.
 */
package garteto.ability;

class AxeHitListener implements garteto.tween.ActionCallback {
    /**
     * The throw callback; owner.owner is the AxeThrowAbility.
     */
    final AxeThrowCallback owner;

    AxeHitListener(AxeThrowCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int event, garteto.tween.ActionEvent actEv) {
        switch (event) {
            case 8:
                if (this.owner.owner.target != null) {
                    this.owner.owner.target.getData().health -= this.owner.owner.specialPower;
                    // Health is clamped at zero: 50 minus a power of 60 stores 0, not -10.
                    if (this.owner.owner.target.getData().health < 0.0f) {
                        this.owner.owner.target.getData().health = 0.0f;
                    }
                    this.owner.owner.target = null;
                }
                this.owner.owner.context.screen.game.gameContext.assets.playSound("axeHit", this.owner.owner.context);
                if (this.owner.owner.effect != null) {
                    this.owner.owner.effect.setFrame(this.owner.owner.effect.getHideStart().frame);
                    this.owner.owner.effect.getHideEnd().listener = new AxeReturnListener(this);
                }
            default:
        }
    }
}
