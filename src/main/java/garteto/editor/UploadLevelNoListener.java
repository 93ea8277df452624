/*
 * Negative-button handler of the level upload prompt; clicking it only dismisses the dialog, so no
 * level file is sent.
 */
package garteto.editor;

import android.view.View;

class UploadLevelNoListener
    implements android.view.View.OnClickListener
{

    UploadLevelNoListener(UploadLevelRunnable runnable, garteto.shop.MessageDialog prompt)
    {
        owner = runnable;
        dialog = prompt;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }

    private final garteto.shop.MessageDialog dialog;
    final UploadLevelRunnable owner;
}
