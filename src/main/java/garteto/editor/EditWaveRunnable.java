package garteto.editor;

class EditWaveRunnable
    implements Runnable
{

    EditWaveRunnable(EditWaveListener editwavelistener)
    {
        owner = editwavelistener;
    }

    /**
     * Shows EditValueDialog for the owning editor screen.
     */
    public void run()
    {
        (new garteto.shop.EditValueDialog(owner.owner.screen.game.activity, owner.owner)).show();
    }

    final EditWaveListener owner;
}
