/*
 * The shop-button listener for the pack carousel. A click hands a ShopDialogTask to the activity's
 * runOnUiThread, and that task opens the purchase dialog.
 */
package garteto.editor;

import garteto.ui.ButtonActor;
import garteto.ui.ButtonListener;

class ShopButtonListener implements ButtonListener {
    final PackageShopScreen screen;
    
    ShopButtonListener(final PackageShopScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void onClick(final ButtonActor buttonActor) {
        this.screen.screen.game.activity.runOnUiThread(new ShopDialogTask(this));
    }
}
