/*
 * A Runnable that CacheUpdateThread posts to the UI thread to build and show the yes/no update
 * prompt. Its owner chain leads back to the CacheManager, which the confirm path uses.
 */
package garteto.cache;

import com.taldetor.android.fishguard.R;

import garteto.shop.MessageDialog;

class ShowUpdateDialog
        implements Runnable
{
    final CacheUpdateThread owner;

    ShowUpdateDialog(CacheUpdateThread cacheUpdateThread)
    {
        this.owner = cacheUpdateThread;
    }

    public void run()
    {
        MessageDialog dialog = new MessageDialog(this.owner.owner.game.activity);
        dialog.setMessage(R.string.alertNewServerVersion);
        dialog.setPositiveButton(android.R.string.yes, new ConfirmClickListener(this, dialog));
        dialog.setNegativeButton(android.R.string.no, new CancelClickListener(this, dialog));
        dialog.show();
    }
}
