package garteto.editor;

import android.view.View;

class ConfirmDeleteYesListener
    implements android.view.View.OnClickListener
{

    ConfirmDeleteYesListener(ConfirmDeleteRunnable runnable, int i, garteto.shop.MessageDialog messagedialog)
    {
        owner = runnable;
        waveIndex = i;
        dialog = messagedialog;
    }

    public void onClick(View view)
    {
        // Removes the captured wave first, then closes the prompt.
        owner.owner.removeWave(waveIndex);
        dialog.dismiss();
    }

    private final garteto.shop.MessageDialog dialog;
    final ConfirmDeleteRunnable owner;
    private final int waveIndex;
}
