/*
 * Runs once, one second after a PoseidonSpell is built: it adds the spell's actors, hides the
 * lightning and sphere animations until playFinalSequence shows them, and starts castSpell.
 */
package garteto.anim;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;
import garteto.utils.GameConfig;

class PoseidonCastCallback implements ActionCallback
{
    final PoseidonSpell spell;
    
    PoseidonCastCallback(final PoseidonSpell poseidonSpell) {
        this.spell = poseidonSpell;
    }
    
    @Override
    public void onEvent(final int event, final ActionEvent e) {
        // These three are added only when the verbose flag is off, and reset removes them under
        // the same check.
        if (!GameConfig.verbose) {
            this.spell.addActor(this.spell.whiteShield);
            this.spell.addActor(this.spell.lightningBolt);
            this.spell.addActor(this.spell.sphereBolt);
        }
        this.spell.addActor(this.spell.mainBolt);
        this.spell.lightningBolt.visible = false;
        this.spell.sphereBolt.visible = false;
        this.spell.castSpell();
    }
}
