/*
 * Builds and shows a yes/no prompt, with a localized message, asking whether to delete one wave of
 * the stage.
 */
package garteto.editor;

import com.taldetor.android.fishguard.R;

class ConfirmDeleteRunnable
    implements Runnable
{

    ConfirmDeleteRunnable(WaveEditorStage stage, int index)
    {
        owner = stage;
        // Index of the wave to delete; it is handed to the yes handler, which removes that wave.
        wave = index;
    }

    public void run()
    {
        String message = owner.view.screen.game.activity.getString(R.string.delete_wave_prompt);
        garteto.shop.MessageDialog dialog = new garteto.shop.MessageDialog(owner.view.screen.game.activity);
        dialog.setMessage(message);
        // Both button handlers get the dialog so each can dismiss it itself.
        dialog.setPositiveButton(android.R.string.yes, new ConfirmDeleteYesListener(this, wave, dialog));
        dialog.setNegativeButton(android.R.string.no, new ConfirmDeleteNoListener(this, dialog));
        dialog.show();
    }

    private final int wave;
    final WaveEditorStage owner;
}
