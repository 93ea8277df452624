/*
 * Fires when the 0.2-second tween in playFinalSequence ends: it hits enemies through fireBolts
 * when there are any, tweens the sphere for 0.8 seconds and hides the lightning.
 */
package garteto.anim;

import garteto.tween.Action;
import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class PoseidonStrikeCallback implements ActionCallback
{
    final PoseidonSpell spell;
    
    PoseidonStrikeCallback(final PoseidonSpell poseidonSpell) {
        this.spell = poseidonSpell;
    }
    
    @Override
    public void onEvent(final int event, final ActionEvent e) {
        if (this.spell.elements.size() != 0) {
            this.spell.fireBolts();
        }
        Action.to(this.spell.sphereBolt, 4, 0.8f).target(0.0f).start(this.spell.screen.screen.game.ticker);
        this.spell.lightningBolt.visible = false;
    }
}
