package garteto.editor;

import com.taldetor.android.fishguard.R;

class UploadLevelRunnable
    implements Runnable
{

    UploadLevelRunnable(UploadLevelListener listener)
    {
        owner = listener;
    }

    /**
     * Asks before uploading. The positive button uploads; the negative button only dismisses.
     */
    public void run()
    {
        String s = owner.owner.screen.game.activity.getString(R.string.upload_prompt);
        garteto.shop.MessageDialog messagedialog = new garteto.shop.MessageDialog(owner.owner.screen.game.activity);
        messagedialog.setMessage(s);
        // Both buttons get the dialog so each one can close it.
        messagedialog.setPositiveButton(android.R.string.yes, new UploadLevelYesListener(this, messagedialog));
        messagedialog.setNegativeButton(android.R.string.no, new UploadLevelNoListener(this, messagedialog));
        messagedialog.show();
    }

    final UploadLevelListener owner;
}
