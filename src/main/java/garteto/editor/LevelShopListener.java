/*
 * The shop-button listener for the quick-play level grid. A click hands a LevelShopDialogTask to
 * the activity's runOnUiThread, and that task shows the purchase dialog.
 */
package garteto.editor;

import garteto.ui.ButtonActor;
import garteto.ui.ButtonListener;

class LevelShopListener implements ButtonListener
{
    final LevelSelectScreen screen;
    
    LevelShopListener(final LevelSelectScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void onClick(final ButtonActor buttonActor) {
        this.screen.screen.game.activity.runOnUiThread(new LevelShopDialogTask(this));
    }
}
