/*
 * Positive-button handler of the delete-wave prompt: removes the chosen wave from the stage, then
 * closes the dialog.
 */
package garteto.editor;

import android.view.View;

class ConfirmDeleteYesListener
    implements android.view.View.OnClickListener
{

    ConfirmDeleteYesListener(ConfirmDeleteRunnable runnable, int index, garteto.shop.MessageDialog prompt)
    {
        owner = runnable;
        waveIndex = index;
        dialog = prompt;
    }

    public void onClick(View view)
    {
        // Removal runs before dismissal, so the wave is already gone when the prompt closes.
        owner.owner.removeWave(waveIndex);
        dialog.dismiss();
    }

    private final garteto.shop.MessageDialog dialog;
    final ConfirmDeleteRunnable owner;
    private final int waveIndex;
}
