/*
 * A Runnable that opens an ItemPurchaseDialog on the quick-play level screen reached through its
 * LevelShopListener. LevelShopListener queues it with runOnUiThread.
 */
package garteto.editor;

import com.taldetor.android.fishguard.R;

import garteto.shop.ItemPurchaseDialog;

class LevelShopDialogTask implements Runnable {
    final LevelShopListener listener;
    
    LevelShopDialogTask(final LevelShopListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        new ItemPurchaseDialog(this.listener.screen.screen.game.activity, R.style.LoadingDialog, this.listener.screen).show();
    }
}
