package garteto.editor;

class BoostButtonListener
    implements garteto.ui.ButtonListener
{

    BoostButtonListener(GameScreen gamescreen)
    {
        owner = gamescreen;
    }

    public void onClick(garteto.ui.ButtonActor buttonactor)
    {
        // The dialog is posted to the Android UI thread, where dialogs must be shown.
        owner.screen.game.activity.runOnUiThread(new BoostDialogRunnable(this));
    }

    final GameScreen owner;
}
