/*
 * The shop-button listener for the normal level grid. A click hands a FreeShopDialogTask to the
 * activity's runOnUiThread, and that task shows the purchase dialog.
 */
package garteto.editor;

import garteto.ui.ButtonActor;
import garteto.ui.ButtonListener;

class FreeShopListener implements ButtonListener {
    final LevelSelectScreen screen;
    
    FreeShopListener(final LevelSelectScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void onClick(final ButtonActor buttonActor) {
        this.screen.screen.game.activity.runOnUiThread(new FreeShopDialogTask(this));
    }
}
