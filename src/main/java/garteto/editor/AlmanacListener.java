package garteto.editor;

class AlmanacListener
    implements garteto.ui.ButtonListener
{

    AlmanacListener(WaveEditorScreen waveeditorscreen)
    {
        owner = waveeditorscreen;
    }

    /**
     * Posted to the UI thread, where the creature dialog must be shown.
     */
    public void onClick(garteto.ui.ButtonActor buttonactor)
    {
        owner.screen.game.activity.runOnUiThread(new AlmanacRunnable(this));
    }

    final WaveEditorScreen owner;
}
