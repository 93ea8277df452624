/*
 * On click, logs the press and posts an UploadCreatureRunnable to the activity's UI thread, which
 * asks before uploading the creature file.
 */
package garteto.editor;

import android.util.Log;

class UploadCreatureListener
    implements garteto.ui.ButtonListener
{

    UploadCreatureListener(WaveEditorScreen screen)
    {
        owner = screen;
    }

    public void onClick(garteto.ui.ButtonActor button)
    {
        Log.d("test", "pressed");
        owner.screen.game.activity.runOnUiThread(new UploadCreatureRunnable(this));
    }

    final WaveEditorScreen owner;
}
