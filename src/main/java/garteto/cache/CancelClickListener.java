/*
 * Handles the update dialog's negative button by only dismissing the dialog, which leaves the
 * already saved data version and the cache as they are.
 */
package garteto.cache;

import android.view.View;

import garteto.shop.MessageDialog;

class CancelClickListener
        implements View.OnClickListener
{
    private final MessageDialog dialog;
    final ShowUpdateDialog owner;

    CancelClickListener(ShowUpdateDialog showUpdateDialog, MessageDialog messageDialog)
    {
        this.owner = showUpdateDialog;
        this.dialog = messageDialog;
    }

    public void onClick(View view)
    {
        this.dialog.dismiss();
    }
}
