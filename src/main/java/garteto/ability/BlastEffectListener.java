package garteto.ability;

import garteto.action.Action;
import garteto.action.ActionCallback;
import garteto.action.ActionEvent;
import garteto.easing.Ease;
import garteto.editor.BaseLevelScreen;

/**
 * Each callback starts another yoyo action on the owner. The arguments -1 and 0 are passed through
 * unchanged.
 */
class BlastEffectListener implements ActionCallback {

    final ShootAbility owner;
    private final BaseLevelScreen screen;

    BlastEffectListener(ShootAbility owner, BaseLevelScreen screen) {
        this.owner = owner;
        this.screen = screen;
    }

    @Override
    public void onAction(int type, ActionEvent event) {
        Action repeat = Action.create(owner, 8, 1f);
        repeat.targetBy(+0.02f, -0.02f);
        repeat.ease(Ease.SMOOTH);
        repeat.repeatYoyo(-1, 0);
        repeat.start(screen.game.app.actionManager);
    }
}
