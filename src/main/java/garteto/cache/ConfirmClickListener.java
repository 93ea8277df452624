/*
 * Handles the update dialog's positive button by closing the dialog and starting a
 * ZipDownloadThread, so the download and reload run off the UI thread.
 */
package garteto.cache;

import android.view.View;

import garteto.shop.MessageDialog;

class ConfirmClickListener
        implements View.OnClickListener
{
    private final MessageDialog dialog;
    final ShowUpdateDialog owner;

    ConfirmClickListener(ShowUpdateDialog showUpdateDialog, MessageDialog messageDialog)
    {
        this.owner = showUpdateDialog;
        this.dialog = messageDialog;
    }

    public void onClick(View view)
    {
        this.dialog.dismiss();
        new ZipDownloadThread(this).start();
    }
}
