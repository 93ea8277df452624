package garteto.editor;

import garteto.model2.BaseItem;
import garteto.model2.Defender;
import garteto.anim.ItemBubble;
import garteto.anim.BubbleDropListener;
import garteto.anim.ClickButton;

/**
 * Handles a bubble dropped by the player: placing it on the board while placing is set, otherwise
 * selling it back.
 */
class ShopBubbleDropListener implements BubbleDropListener {
	final GameScreen game;
    private final BaseItem source;

    ShopBubbleDropListener(GameScreen game1, BaseItem baseItem) {
        game = game1;
        source = baseItem;
    }

    @Override
    public void onDrop(ItemBubble bubble) {
        int cost;
        BaseItem code;
        BaseItem bubbleRef;
        // Placing mode: the price comes from the definition for Defender sources and from the
        // producer otherwise.
        if (GameScreen.placing) {
            game.levelStage.clearHighlights();
            game.draggedPiece = bubble;
            game.listenGestureEvents(game.draggedPiece);
            if (source instanceof Defender) {
                cost = bubble.getDefinition().price;
            } else {
                cost = bubble.getProducer().price;
            }
            // Nothing is placed or charged unless gold covers the cost and the touch is at or
            // right of the tower palette.
            if (cost <= game.screen.game.gameContext.settings.getProfile().pearls) {
                if (game.touchPoint.x >= game.levelStage.grid.x) {
                    if (source instanceof Defender) {
                        game.canSell = game.levelStage.placeDefender(bubble.getDefinition(), game.touchPoint.x, game.touchPoint.y);
                    } else {
                        game.canSell = game.levelStage.placeSupport(bubble.getProducer(), game.touchPoint.x, game.touchPoint.y);
                    }
                    // Gold is taken only after placing succeeds. For example, a cost of 50 shows
                    // "-50" at the touch point.
                    if (game.canSell) {
                        game.addPearlText(game.touchPoint.x, game.touchPoint.y, String.valueOf(-cost));
                        game.screen.game.gameContext.settings.getProfile().pearls -= cost;
                        game.onPearlsChanged();
                        bubble.release();
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        } else if (!game.busy) {
            if (bubble.getDefinition() != null) {
                code = bubble.getDefinition();
            } else {
                code = bubble.getProducer();
            }
            // Locks before the search, so a second drop cannot start another sale meanwhile.
            game.busy = true;
            // Find the shop button that matches the dropped item and sell it back
            for (int i = 0; i < game.shopItems.size(); i++) {
                // The shop button is matched by its style code against the dropped item's code.
                if (code.code == ((ClickButton) game.shopItems.get(i)).getItem().code) {
                    if (bubble.getDefinition() != null) {
                        bubbleRef = bubble.getDefinition();
                    } else {
                        bubbleRef = bubble.getProducer();
                    }
                    game.sellDefender(bubbleRef, (ClickButton) game.shopItems.get(i));
                    return;
                }
            }
            return;
        } else {
            return;
        }
    }
}
