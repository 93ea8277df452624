package garteto.shop;

/**
 * Reaches the result screen through the ShowAnimationListener that created it.
 */
class PauseAfterAnimationListener implements garteto.tween.ActionCallback
{
    final ShowAnimationListener owner;
    
    PauseAfterAnimationListener(final ShowAnimationListener value)
    {
        this.owner = value;
    }
    
    @Override
    public void onEvent(final int n, final garteto.tween.ActionEvent actionEvent)
    {
        this.owner.owner.game.screen.setPaused(true);
    }
}
