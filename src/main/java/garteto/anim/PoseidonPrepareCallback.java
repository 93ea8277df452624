/*
 * Starts the strike phase: castSpell attaches it to the 0.07-second tween of its third step, and
 * it then calls playFinalSequence.
 */
package garteto.anim;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class PoseidonPrepareCallback implements ActionCallback
{
    final PoseidonSpell spell;
    
    PoseidonPrepareCallback(final PoseidonSpell poseidonSpell) {
        this.spell = poseidonSpell;
    }
    
    @Override
    public void onEvent(final int event, final ActionEvent e) {
        this.spell.playFinalSequence();
    }
}
