/*
 * Drives the cooldown SpellSlot.startCooldown starts: each repetition updates the countdown label,
 * and the end removes the label, restores the click sound and fades the slot back.
 */
package garteto.anim;

import garteto.tween.Action;
import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;
import garteto.tween.Sequence;

class SpellSlotAnimCallback implements ActionCallback
{
    final SpellSlot slot;
    
    SpellSlotAnimCallback(final SpellSlot spellSlot) {
        this.slot = spellSlot;
    }
    
    @Override
    public void onEvent(final int event, final ActionEvent e) {
        switch (event) {
            // cooldown over: restore the button
            case 8: {
                this.slot.cooldownText.remove();
                this.slot.cooldownText = null;
                this.slot.cooling = false;
                this.slot.background.setSound(this.slot.powerButton.screen.screen.game.gameContext.assets.getClickSound(), 0.7f);
                // Over 0.3 seconds the icon colour returns to white and the price text and icon
                // alpha to 1, undoing startCooldown's grey and hidden price.
                Sequence.createParallel().push(Action.to(this.slot.icon, 5, 0.3f).target(1.0f, 1.0f, 1.0f)).push(Action.to(this.slot.priceText, 4, 0.3f).target(1.0f)).push(Action.to(this.slot.priceIcon, 4, 0.3f).target(1.0f)).start(this.slot.powerButton.screen.screen.game.ticker);
                break;
            }
            // each repetition: show the remaining cooldown
            case 2: {
                // Skips updates once the end case has removed and cleared the label.
                if (this.slot.cooldownText != null) {
                    // The step is halved with integer division: with cooldown 10, step 4 shows 8
                    // and step 5 also shows 8.
                    this.slot.cooldownText.setText("" + (this.slot.spellInfo.cooldown - e.getStep() / 2));
                    break;
                }
                break;
            }
        }
    }
}
