/*
 * On click, posts an AlmanacRunnable to the activity's UI thread, which opens the creature edit
 * dialog.
 */
package garteto.editor;

class AlmanacListener
    implements garteto.ui.ButtonListener
{

    AlmanacListener(WaveEditorScreen screen)
    {
        owner = screen;
    }

    public void onClick(garteto.ui.ButtonActor button)
    {
        owner.screen.game.activity.runOnUiThread(new AlmanacRunnable(this));
    }

    final WaveEditorScreen owner;
}
