/*
 * When its action event fires, starts a one-second smooth yoyo action of type 8 on the owning
 * ShootAbility, shifting its two values by +0.02 and -0.02, on the game ticker. The event type and
 * data are not read.
 */
package garteto.ability;

import garteto.tween.Action;
import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;
import garteto.easing.Ease;
import garteto.editor.BaseLevelScreen;

class BlastEffectListener implements ActionCallback {

    final ShootAbility owner;
    private final BaseLevelScreen screen;

    BlastEffectListener(ShootAbility owner, BaseLevelScreen screen) {
        this.owner = owner;
        this.screen = screen;
    }

    @Override
    public void onEvent(int type, ActionEvent event) {
        Action repeat = Action.to(owner, 8, 1f);
        repeat.targetRelative(+0.02f, -0.02f);
        repeat.ease(Ease.SMOOTH);
        repeat.repeatYoyo(-1, 0);
        repeat.start(screen.screen.game.ticker);
    }
}
