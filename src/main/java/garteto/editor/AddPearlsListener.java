/*
 * Tween callback that ignores the event type it receives. On every call it adds its fixed amount
 * to the player's profile pearls, then notifies the GameScreen.
 */
package garteto.editor;

class AddPearlsListener
    implements garteto.tween.ActionCallback
{

    AddPearlsListener(GameScreen screen, int amount)
    {
        owner = screen;
        points = amount;
    }

    public void onEvent(int type, garteto.tween.ActionEvent event)
    {
        // Credits the coins to the profile before the pearls-changed logic runs.
        owner.screen.game.gameContext.settings.getProfile().pearls += points;
        owner.onPearlsChanged();
    }

    private final int points;
    final GameScreen owner;
}
