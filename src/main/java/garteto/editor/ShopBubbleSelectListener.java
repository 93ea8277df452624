/*
 * Gates selection on the static GameScreen.placing flag, and dispatches a Select event with the
 * screen and bubble only in placing mode.
 */
package garteto.editor;

import garteto.anim.ItemBubble;
import garteto.anim.BubbleSelectListener;

/**
 * Forwards bubble selection to the game only while placing is set; otherwise selection is
 * ignored.
 */
class ShopBubbleSelectListener implements BubbleSelectListener {
	final GameScreen owner;

    ShopBubbleSelectListener(GameScreen screen) {
        owner = screen;
    }

    @Override
    public void onSelect(ItemBubble bubble) {
        if (GameScreen.placing) {
            owner.screen.game.dispatchEvent("Select", owner, bubble);
        }
    }
}
