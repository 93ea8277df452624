/*
 * On click, posts an EditWaveRunnable to the activity's UI thread, which opens the value edit
 * dialog.
 */
package garteto.editor;

class EditWaveListener
    implements garteto.ui.ButtonListener
{

    EditWaveListener(WaveEditorScreen screen)
    {
        owner = screen;
    }

    public void onClick(garteto.ui.ButtonActor button)
    {
        owner.screen.game.activity.runOnUiThread(new EditWaveRunnable(this));
    }

    final WaveEditorScreen owner;
}
