package garteto.editor;

class EditWaveListener
    implements garteto.ui.ButtonListener
{

    EditWaveListener(WaveEditorScreen waveeditorscreen)
    {
        owner = waveeditorscreen;
    }

    /**
     * Opens the wave edit dialog from the button.
     */
    public void onClick(garteto.ui.ButtonActor buttonactor)
    {
        // The dialog is built on the Android UI thread.
        owner.screen.game.activity.runOnUiThread(new EditWaveRunnable(this));
    }

    final WaveEditorScreen owner;
}
