package garteto.editor;

import android.view.View;

class ConfirmDeleteNoListener
    implements android.view.View.OnClickListener
{

    ConfirmDeleteNoListener(ConfirmDeleteRunnable confirmdeleterunnable, garteto.shop.MessageDialog messagedialog)
    {
        owner = confirmdeleterunnable;
        dialog = messagedialog;
    }

    public void onClick(View view)
    {
        // Cancelling only dismisses the dialog; the waves stay as they were.
        dialog.dismiss();
    }

    private final garteto.shop.MessageDialog dialog;
    final ConfirmDeleteRunnable owner;
}
