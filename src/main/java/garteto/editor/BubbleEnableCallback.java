/*
 * Turns animation back on for an item bubble and its sprite and removes the bubble's price
 * selector whenever the callback fires, whatever the event type.
 */
package garteto.editor;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;
import garteto.anim.ItemBubble;

class BubbleEnableCallback implements ActionCallback {
    final GameScreen owner;
    private final ItemBubble target;

    BubbleEnableCallback(GameScreen screen, ItemBubble bubble) {
        owner = screen;
        target = bubble;
    }

    @Override
    public void onEvent(int type, ActionEvent event) {
        target.setAnimating(true);
        target.bubbleSprite.setAnimating(true);
        target.priceSelector.remove();
    }
}
