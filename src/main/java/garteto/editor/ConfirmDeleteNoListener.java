/*
 * Negative-button handler of the delete-wave prompt built by ConfirmDeleteRunnable; clicking it
 * only dismisses that dialog, so no wave is removed.
 */
package garteto.editor;

import android.view.View;

class ConfirmDeleteNoListener
    implements android.view.View.OnClickListener
{

    ConfirmDeleteNoListener(ConfirmDeleteRunnable runnable, garteto.shop.MessageDialog prompt)
    {
        owner = runnable;
        dialog = prompt;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }

    private final garteto.shop.MessageDialog dialog;
    final ConfirmDeleteRunnable owner;
}
