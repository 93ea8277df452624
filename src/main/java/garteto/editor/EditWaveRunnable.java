/*
 * Runs on the UI thread and shows an EditValueDialog tied to the listener's editor screen.
 */
package garteto.editor;

class EditWaveRunnable
    implements Runnable
{

    EditWaveRunnable(EditWaveListener listener)
    {
        owner = listener;
    }

    public void run()
    {
        (new garteto.shop.EditValueDialog(owner.owner.screen.game.activity, owner.owner)).show();
    }

    final EditWaveListener owner;
}
