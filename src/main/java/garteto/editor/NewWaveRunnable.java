/*
 * Second step of the new-wave button: NewWaveListener posts it to the UI thread, and it reaches
 * the screen through that listener's owner field.
 */
package garteto.editor;

class NewWaveRunnable
    implements Runnable
{

    NewWaveRunnable(NewWaveListener listener)
    {
        owner = listener;
    }

    /**
     * Shows NewWaveDialog for the owning editor screen.
     */
    public void run()
    {
        (new garteto.shop.NewWaveDialog(owner.owner.screen.game.activity, owner.owner)).show();
    }

    final NewWaveListener owner;
}
