package garteto.editor;

class UploadLevelRunnable
    implements Runnable
{

    UploadLevelRunnable(UploadLevelListener uploadlevellistener)
    {
        owner = uploadlevellistener;
    }

    /**
     * Asks before uploading. The positive button uploads; the negative button only dismisses.
     */
    public void run()
    {
        String s = owner.owner.screen.game.activity.getString(0x7f060075);
        garteto.shop.MessageDialog messagedialog = new garteto.shop.MessageDialog(owner.owner.screen.game.activity);
        messagedialog.setMessage(s);
        // Both buttons get the dialog so each one can close it.
        messagedialog.setPositiveButton(0x1040013, new UploadLevelYesListener(this, messagedialog));
        messagedialog.setNegativeButton(0x1040009, new UploadLevelNoListener(this, messagedialog));
        messagedialog.show();
    }

    final UploadLevelListener owner;
}
