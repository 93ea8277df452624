/*
 * Handles a click on a built spell slot: it buys and starts the spell when the slot is not cooling
 * and the price can be collected, otherwise it plays the slot's idle animation.
 */
package garteto.anim;

import com.badlogic.gdx.math.Vector2;
import garteto.ui.ButtonActor;
import garteto.ui.ButtonListener;

class SpellSlotTouchListener implements ButtonListener
{
    final SpellSlot slot;
    
    SpellSlotTouchListener(final SpellSlot spellSlot) {
        this.slot = spellSlot;
    }
    
    @Override
    public void onClick(final ButtonActor btn) {
        if (this.slot.cooling) {
            this.slot.playIdleAnim();
        }
        else if (this.slot.powerButton.screen.screen.game.tryCollect(-this.slot.spellInfo.price, new Vector2(this.slot.x + this.slot.width / 2.0f, this.slot.y + this.slot.height / 2.0f), 0.0f)) {
            this.slot.startCooldown();
            this.slot.loadSpellActor(this.slot.spellInfo.name);
            this.slot.powerButton.screen.screen.game.dispatchEvent(this.slot.spellInfo.name, this.slot.powerButton.screen, null);
        }
        else {
            this.slot.playIdleAnim();
        }
    }
}
