/*
 * Positive-button handler of the creature upload prompt: it closes the dialog, then uploads the
 * creatures file when the network is reachable, and reports the outcome either way in a long
 * toast.
 */
package garteto.editor;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import garteto.utils.NetworkUtils;

class UploadCreatureYesListener
    implements android.view.View.OnClickListener
{

    UploadCreatureYesListener(UploadCreatureRunnable runnable, garteto.shop.MessageDialog prompt)
    {
        owner = runnable;
        dialog = prompt;
    }

    public void onClick(View view)
    {
        // Dismissed first, so the prompt closes whether or not the upload is attempted.
        dialog.dismiss();
        if (NetworkUtils.isNetworkAvailable(owner.owner.owner.screen.game.activity))
        {
            Log.d("test", "creature.xml uploaded to server");
            // The third argument is empty here, while the level upload passes the level number in
            // that place.
            NetworkUtils.uploadLevelFile("creatures.xml", "http://levels.example/api.php", "");
            Toast.makeText(owner.owner.owner.screen.game.activity.getApplicationContext(), "creature.xml uploaded to server", Toast.LENGTH_LONG).show();
        } else
        {
            Toast.makeText(owner.owner.owner.screen.game.activity.getApplicationContext(), "Network is not available.", Toast.LENGTH_LONG).show();
        }
    }

    private final garteto.shop.MessageDialog dialog;
    final UploadCreatureRunnable owner;
}
