package garteto.editor;

class AlmanacRunnable
    implements Runnable
{

    AlmanacRunnable(AlmanacListener almanaclistener)
    {
        owner = almanaclistener;
    }

    /**
     * Shows the creature edit dialog for the owning editor screen.
     */
    public void run()
    {
        (new garteto.shop.CreatureEditDialog(owner.owner.screen.game.activity, owner.owner)).show();
    }

    final AlmanacListener owner;
}
