/*
 * Completion callback for the purchase tween started by ShopItemClickListener: it removes the
 * image copy from its parent and clears the screen's busy flag, reached through the handler's
 * owner.
 */
package garteto.editor;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;
import garteto.scene.Actor;

/**
 * Ends a purchase animation: removes the flying copy and clears the busy lock.
 */
class PurchaseFlightEndListener implements ActionCallback {
    final ShopItemClickListener handler;
    private final Actor marker;

    PurchaseFlightEndListener(ShopItemClickListener placementHandler, Actor actor) {
        handler = placementHandler;
        marker = actor;
    }

    @Override
    public void onEvent(int type, ActionEvent event) {
        marker.remove();
        // Until this runs, the shop accepts no further clicks.
        handler.owner.busy = false;
    }
}
