package garteto.editor;

class ShowInfoListener
    implements garteto.ui.ButtonListener
{

    ShowInfoListener(GameScreen gamescreen)
    {
        owner = gamescreen;
    }

    public void onClick(garteto.ui.ButtonActor buttonactor)
    {
        // The dialog is posted to the Android UI thread, where dialogs must be shown.
        owner.screen.game.activity.runOnUiThread(new ShowInfoRunnable(this));
    }

    final GameScreen owner;
}
