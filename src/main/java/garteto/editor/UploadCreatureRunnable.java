/*
 * Builds and shows the yes/no creature upload prompt on the UI thread, using the shared
 * upload_prompt string.
 */
package garteto.editor;

import com.taldetor.android.fishguard.R;

class UploadCreatureRunnable
    implements Runnable
{

    UploadCreatureRunnable(UploadCreatureListener listener)
    {
        owner = listener;
    }

    public void run()
    {
        String message = owner.owner.screen.game.activity.getString(R.string.upload_prompt);
        garteto.shop.MessageDialog dialog = new garteto.shop.MessageDialog(owner.owner.screen.game.activity);
        dialog.setMessage(message);
        // Both handlers hold the same dialog so either can dismiss it; only the yes handler starts
        // an upload.
        dialog.setPositiveButton(android.R.string.yes, new UploadCreatureYesListener(this, dialog));
        dialog.setNegativeButton(android.R.string.no, new UploadCreatureNoListener(this, dialog));
        dialog.show();
    }

    final UploadCreatureListener owner;
}
