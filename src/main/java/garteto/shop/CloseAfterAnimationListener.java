package garteto.shop;

/**
 * Reaches the result screen through the ShowAnimationListener that created it.
 */
class CloseAfterAnimationListener implements garteto.tween.ActionCallback
{
    final ShowAnimationListener owner;
    
    CloseAfterAnimationListener(final ShowAnimationListener value)
    {
        this.owner = value;
    }
    
    @Override
    public void onEvent(final int n, final garteto.tween.ActionEvent actionEvent)
    {
        this.owner.owner.game.screen.setPaused(true);
    }
}
