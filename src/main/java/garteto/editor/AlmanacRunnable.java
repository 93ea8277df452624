/*
 * Runs on the UI thread and shows a CreatureEditDialog tied to the listener's editor screen.
 */
package garteto.editor;

class AlmanacRunnable
    implements Runnable
{

    AlmanacRunnable(AlmanacListener listener)
    {
        owner = listener;
    }

    public void run()
    {
        (new garteto.shop.CreatureEditDialog(owner.owner.screen.game.activity, owner.owner)).show();
    }

    final AlmanacListener owner;
}
