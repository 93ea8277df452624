/*
 * Click listener for a GameScreen that defers its work to BoostDialogRunnable. It passes itself
 * along so the runnable can reach the screen.
 */
package garteto.editor;

class BoostButtonListener
    implements garteto.ui.ButtonListener
{

    BoostButtonListener(GameScreen screen)
    {
        owner = screen;
    }

    public void onClick(garteto.ui.ButtonActor button)
    {
        // The dialog is posted to the Android UI thread, where dialogs must be shown.
        owner.screen.game.activity.runOnUiThread(new BoostDialogRunnable(this));
    }

    final GameScreen owner;
}
