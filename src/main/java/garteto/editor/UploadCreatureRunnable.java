package garteto.editor;

class UploadCreatureRunnable
    implements Runnable
{

    UploadCreatureRunnable(UploadCreatureListener uploadcreaturelistener)
    {
        owner = uploadcreaturelistener;
    }

    /**
     * Uses the same message resource as the level upload prompt.
     */
    public void run()
    {
        String s = owner.owner.screen.game.activity.getString(0x7f060075);
        garteto.shop.MessageDialog messagedialog = new garteto.shop.MessageDialog(owner.owner.screen.game.activity);
        messagedialog.setMessage(s);
        // Only the positive button uploads; both buttons close the dialog.
        messagedialog.setPositiveButton(0x1040013, new UploadCreatureYesListener(this, messagedialog));
        messagedialog.setNegativeButton(0x1040009, new UploadCreatureNoListener(this, messagedialog));
        messagedialog.show();
    }

    final UploadCreatureListener owner;
}
