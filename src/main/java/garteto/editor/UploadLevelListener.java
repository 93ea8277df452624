/*
 * On click, logs the press and posts an UploadLevelRunnable to the activity's UI thread, which
 * asks before uploading the level file.
 */
package garteto.editor;

import android.util.Log;

class UploadLevelListener
    implements garteto.ui.ButtonListener
{

    UploadLevelListener(WaveEditorScreen screen)
    {
        owner = screen;
    }

    public void onClick(garteto.ui.ButtonActor button)
    {
        Log.d("test", "pressed");
        owner.screen.game.activity.runOnUiThread(new UploadLevelRunnable(this));
    }

    final WaveEditorScreen owner;
}
