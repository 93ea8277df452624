/*
 * Shows an ItemPurchaseDialog tied to the owning GameScreen, then pauses the screen and sets the
 * game's interrupted flag. HudShopButtonListener posts it to the activity, so it runs on that
 * activity's UI thread.
 */
package garteto.editor;

import com.taldetor.android.fishguard.R;

import garteto.shop.ItemPurchaseDialog;

/**
 * Runs the purchase prompt for the exit button's game and then holds play until the dialog is
 * dealt with.
 */
class HudShopDialogRunnable implements Runnable {
    final HudShopButtonListener parent;

    HudShopDialogRunnable(HudShopButtonListener exitButtonListener) {
        parent = exitButtonListener;
    }

    @Override
    public void run() {
        // The dialog is shown first; the host is paused and the game flagged as interrupted only
        // afterwards.
        new ItemPurchaseDialog(parent.owner.screen.game.activity, R.style.LoadingDialog, parent.owner).show();
        parent.owner.screen.pause();
        parent.owner.screen.game.interrupted = true;
    }
}
