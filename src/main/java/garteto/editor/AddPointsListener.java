package garteto.editor;

class AddPointsListener
    implements garteto.tween.ActionCallback
{

    AddPointsListener(GameScreen gamescreen, int i)
    {
        owner = gamescreen;
        points = i;
    }

    public void onComplete(int i, garteto.tween.ActionEvent actionevent)
    {
        // Credits the coins to the profile before the level-start logic runs.
        owner.game.editor.gameContext.config.getProfile().coins += points;
        owner.onLevelStart();
    }

    private final int points;
    final GameScreen owner;
}
