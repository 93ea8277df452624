/*
 * Builds and shows the yes/no upload prompt for the current level on the UI thread.
 */
package garteto.editor;

import com.taldetor.android.fishguard.R;

class UploadLevelRunnable
    implements Runnable
{

    UploadLevelRunnable(UploadLevelListener listener)
    {
        owner = listener;
    }

    public void run()
    {
        String message = owner.owner.screen.game.activity.getString(R.string.upload_prompt);
        garteto.shop.MessageDialog dialog = new garteto.shop.MessageDialog(owner.owner.screen.game.activity);
        dialog.setMessage(message);
        // The same dialog goes to both handlers so whichever button is pressed can dismiss it;
        // only the yes handler uploads.
        dialog.setPositiveButton(android.R.string.yes, new UploadLevelYesListener(this, dialog));
        dialog.setNegativeButton(android.R.string.no, new UploadLevelNoListener(this, dialog));
        dialog.show();
    }

    final UploadLevelListener owner;
}
