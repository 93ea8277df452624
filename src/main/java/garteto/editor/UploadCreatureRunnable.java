package garteto.editor;

import com.taldetor.android.fishguard.R;

class UploadCreatureRunnable
    implements Runnable
{

    UploadCreatureRunnable(UploadCreatureListener listener)
    {
        owner = listener;
    }

    /**
     * Uses the same message resource as the level upload prompt.
     */
    public void run()
    {
        String s = owner.owner.screen.game.activity.getString(R.string.upload_prompt);
        garteto.shop.MessageDialog messagedialog = new garteto.shop.MessageDialog(owner.owner.screen.game.activity);
        messagedialog.setMessage(s);
        // Only the positive button uploads; both buttons close the dialog.
        messagedialog.setPositiveButton(android.R.string.yes, new UploadCreatureYesListener(this, messagedialog));
        messagedialog.setNegativeButton(android.R.string.no, new UploadCreatureNoListener(this, messagedialog));
        messagedialog.show();
    }

    final UploadCreatureListener owner;
}
