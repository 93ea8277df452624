/*
 * Reaches the GameScreen through the listener's owner field and hands its activity and the screen
 * itself to BoostDialog.
 */
package garteto.editor;

/**
 * Shows the boost dialog for the owning GameScreen.
 */
class BoostDialogRunnable
    implements Runnable
{

    BoostDialogRunnable(BoostButtonListener listener)
    {
        owner = listener;
    }

    public void run()
    {
        (new garteto.shop.BoostDialog(owner.owner.screen.game.activity, owner.owner)).show();
    }

    final BoostButtonListener owner;
}
