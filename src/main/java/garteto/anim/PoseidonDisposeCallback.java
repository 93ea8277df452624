/*
 * Ends a Poseidon cast by calling reset; castSpell sets it as the callback of its whole sequence,
 * after the final one-second pause.
 */
package garteto.anim;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class PoseidonDisposeCallback implements ActionCallback
{
    final PoseidonSpell spell;
    
    PoseidonDisposeCallback(final PoseidonSpell poseidonSpell) {
        this.spell = poseidonSpell;
    }
    
    @Override
    public void onEvent(final int event, final ActionEvent e) {
        this.spell.reset();
    }
}
