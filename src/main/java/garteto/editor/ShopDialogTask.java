/*
 * A Runnable that opens an ItemPurchaseDialog on the PackageShopScreen reached through its
 * ShopButtonListener. ShopButtonListener queues it with runOnUiThread.
 */
package garteto.editor;

import com.taldetor.android.fishguard.R;

import garteto.shop.ItemPurchaseDialog;

class ShopDialogTask implements Runnable {
    final ShopButtonListener listener;
    
    ShopDialogTask(final ShopButtonListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        new ItemPurchaseDialog(this.listener.screen.screen.game.activity, R.style.LoadingDialog, this.listener.screen).show();
    }
}
