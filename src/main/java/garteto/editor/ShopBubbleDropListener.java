/*
 * Decides what a dropped bubble means from the static GameScreen.placing flag. While placing, it
 * highlights the piece and takes the price from the definition or the producer. It places the item
 * on the level stage only when pearls and the touch position allow, and charges only on success.
 * Otherwise, unless the screen is busy, it sets busy, finds the shop button whose item id matches
 * the bubble's item, and hands both to sellDefender.
 */
package garteto.editor;

import garteto.model.BaseItem;
import garteto.model.Defender;
import garteto.anim.ItemBubble;
import garteto.anim.BubbleDropListener;
import garteto.anim.ClickButton;

/**
 * Handles a bubble dropped by the player: placing it on the board while placing is set, otherwise
 * selling it back.
 */
class ShopBubbleDropListener implements BubbleDropListener {
	final GameScreen owner;
    /**
     * Item this listener was built for; only its type, Defender or not, is read, to choose the
     * price source and the placement call.
     */
    private final BaseItem source;

    ShopBubbleDropListener(GameScreen screen, BaseItem baseItem) {
        owner = screen;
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
            owner.levelStage.clearHighlights();
            owner.droppedPiece = bubble;
            owner.toggleHighlight(owner.droppedPiece);
            // The source's type decides, not the bubble's; for example, a cost of 50 against 40
            // pearls fails the check below and nothing happens.
            if (source instanceof Defender) {
                cost = bubble.getDefinition().price;
            } else {
                cost = bubble.getProducer().price;
            }
            // Nothing is placed or charged unless gold covers the cost and the touch is at or
            // right of the tower palette.
            if (cost <= owner.screen.game.gameContext.settings.getProfile().pearls) {
                if (owner.touchPoint.x >= owner.levelStage.grid.x) {
                    if (source instanceof Defender) {
                        owner.placed = owner.levelStage.placeDefender(bubble.getDefinition(), owner.touchPoint.x, owner.touchPoint.y);
                    } else {
                        owner.placed = owner.levelStage.placeSupport(bubble.getProducer(), owner.touchPoint.x, owner.touchPoint.y);
                    }
                    // Gold is taken only after placing succeeds. For example, a cost of 50 shows
                    // "-50" at the touch point.
                    if (owner.placed) {
                        owner.addPearlText(owner.touchPoint.x, owner.touchPoint.y, String.valueOf(-cost));
                        owner.screen.game.gameContext.settings.getProfile().pearls -= cost;
                        owner.onPearlsChanged();
                        bubble.release();
                        return;
                    }
                    // A failed placement leaves pearls untouched, but the highlight and
                    // droppedPiece set above remain.
                    return;
                }
                return;
            }
            return;
        } else if (!owner.busy) {
            // A non-null definition takes precedence over the producer for the id lookup.
            if (bubble.getDefinition() != null) {
                code = bubble.getDefinition();
            } else {
                code = bubble.getProducer();
            }
            // Locks before the search, so a second drop cannot start another sale meanwhile.
            owner.busy = true;
            // Find the shop button that matches the dropped item and sell it back
            for (int i = 0; i < owner.shopButtons.size(); i++) {
                // The shop button is matched by its style code against the dropped item's code.
                if (code.id == ((ClickButton) owner.shopButtons.get(i)).getItem().id) {
                    if (bubble.getDefinition() != null) {
                        bubbleRef = bubble.getDefinition();
                    } else {
                        bubbleRef = bubble.getProducer();
                    }
                    // bubbleRef repeats the choice made for code, so sellDefender gets the same
                    // item that matched on id.
                    owner.sellDefender(bubbleRef, (ClickButton) owner.shopButtons.get(i));
                    return;
                }
            }
            return;
        } else {
            // Busy: the drop is ignored while another shop animation or sale holds the lock.
            return;
        }
    }
}
