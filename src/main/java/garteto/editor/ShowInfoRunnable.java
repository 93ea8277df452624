package garteto.editor;

/**
 * Shows the boost dialog for the owning GameScreen.
 */
class ShowInfoRunnable
    implements Runnable
{

    ShowInfoRunnable(ShowInfoListener showinfolistener)
    {
        owner = showinfolistener;
    }

    public void run()
    {
        (new garteto.shop.BoostDialog(owner.owner.screen.game.activity, owner.owner)).show();
    }

    final ShowInfoListener owner;
}
