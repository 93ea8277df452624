/*
 * Plays the axeLoop sound whenever its delayed call fires, whatever the event; throwAxe schedules
 * it 0.6 s after a throw.
 */
package garteto.ability;

class AxeLoopListener implements garteto.tween.ActionCallback {
    final AxeThrowAbility owner;

    AxeLoopListener(AxeThrowAbility owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int event, garteto.tween.ActionEvent source) {
        this.owner.context.screen.game.gameContext.assets.playSound("axeLoop", this.owner.context);
    }
}
