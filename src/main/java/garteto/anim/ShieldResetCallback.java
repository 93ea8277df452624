/*
 * Sets the white shield's alpha back to 0 when playFinalSequence's parallel group completes,
 * undoing the 0.4 it set there.
 */
package garteto.anim;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class ShieldResetCallback implements ActionCallback
{
    final PoseidonSpell spell;
    
    ShieldResetCallback(final PoseidonSpell poseidonSpell) {
        this.spell = poseidonSpell;
    }
    
    @Override
    public void onEvent(final int event, final ActionEvent e) {
        this.spell.whiteShield.color.a = 0.0f;
    }
}
