/*
 * Positive-button handler of the level upload prompt: it closes the dialog and, if the network is
 * reachable, uploads the current pack's file for the current level, then shows a long toast.
 */
package garteto.editor;

import com.taldetor.android.fishguard.R;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import garteto.utils.NetworkUtils;

class UploadLevelYesListener
    implements android.view.View.OnClickListener
{

    UploadLevelYesListener(UploadLevelRunnable runnable, garteto.shop.MessageDialog prompt)
    {
        owner = runnable;
        dialog = prompt;
    }

    public void onClick(View view)
    {
        // Closing before the network check means the prompt never stays open, even when the upload
        // is skipped.
        dialog.dismiss();
        if (NetworkUtils.isNetworkAvailable(owner.owner.owner.screen.game.activity))
        {
            Log.d("test", "Level data uploaded to server");
            // Pack 2, level 7 gives "level_pack2/level7.xml", the file LevelSaver.saveLevel writes. The id is also sent as the last argument.
            NetworkUtils.uploadLevelFile((new StringBuilder()).append("level_pack").append(owner.owner.owner.screen.game.gameContext.settings.getCurrentPack()).append("/level").append(owner.owner.owner.screen.game.level).append(".xml").toString(), "http://levels.example/api.php", String.valueOf(owner.owner.owner.screen.game.level));
            // Success uses the localized upload_done string, while the offline message below is
            // fixed English text.
            Toast.makeText(owner.owner.owner.screen.game.activity.getApplicationContext(), R.string.upload_done, Toast.LENGTH_LONG).show();
        } else
        {
            Toast.makeText(owner.owner.owner.screen.game.activity.getApplicationContext(), "Network is not available.", Toast.LENGTH_LONG).show();
        }
    }

    private final garteto.shop.MessageDialog dialog;
    final UploadLevelRunnable owner;
}
