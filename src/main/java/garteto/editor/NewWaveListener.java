/*
 * On click, posts a NewWaveRunnable to the activity's UI thread, which opens the new-wave dialog
 * for this screen.
 */
package garteto.editor;

class NewWaveListener
    implements garteto.ui.ButtonListener
{

    NewWaveListener(WaveEditorScreen screen)
    {
        owner = screen;
    }

    public void onClick(garteto.ui.ButtonActor button)
    {
        owner.screen.game.activity.runOnUiThread(new NewWaveRunnable(this));
    }

    final WaveEditorScreen owner;
}
