package garteto.editor;

class AddPearlsListener
    implements garteto.tween.ActionCallback
{

    AddPearlsListener(GameScreen screen, int i)
    {
        owner = screen;
        points = i;
    }

    public void onEvent(int i, garteto.tween.ActionEvent event)
    {
        // Credits the coins to the profile before the level-start logic runs.
        owner.screen.game.gameContext.settings.getProfile().pearls += points;
        owner.onPearlsChanged();
    }

    private final int points;
    final GameScreen owner;
}
