package garteto.editor;

import garteto.anim.ItemBubble;
import garteto.anim.BubbleSelectListener;

/**
 * Forwards bubble selection to the editor only while placing is set; otherwise selection is
 * ignored.
 */
class ShopBubbleSelectListener implements BubbleSelectListener {
	final GameScreen game;

    ShopBubbleSelectListener(GameScreen game1) {
        game = game1;
    }

    @Override
    public void onSelect(ItemBubble bubble) {
        if (GameScreen.placing) {
            game.screen.game.dispatchEvent("Select", game, bubble);
        }
    }
}
