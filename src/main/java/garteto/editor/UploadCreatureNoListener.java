/*
 * Negative-button handler of the creature upload prompt; clicking it only dismisses the dialog, so
 * nothing is uploaded.
 */
package garteto.editor;

import android.view.View;

class UploadCreatureNoListener
    implements android.view.View.OnClickListener
{

    UploadCreatureNoListener(UploadCreatureRunnable runnable, garteto.shop.MessageDialog prompt)
    {
        owner = runnable;
        dialog = prompt;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }

    private final garteto.shop.MessageDialog dialog;
    final UploadCreatureRunnable owner;
}
