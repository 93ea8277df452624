package garteto.shop;

/**
 * Starts the rate star tween on the result screen's ticker when called.
 */
class ShowAnimationListener implements garteto.tween.ActionCallback
{
    final ResultScreen owner;
    
    ShowAnimationListener(final ResultScreen owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onEvent(int actionId, garteto.tween.ActionEvent action)
    {
        /* endless back-and-forth animation of the rate star, started on the screen's ticker */
        garteto.tween.Action tween = garteto.tween.Action.to(this.owner.rateStar, 8, 1.0f);
        tween = tween.targetRelative(0.1f, -0.1f).ease(garteto.easing.Ease.IN).repeatYoyo(-1, 0.0f);
        
        // The tween gets a listener that pauses the game holder when it is invoked.
        tween = tween.setCallback(new PauseAfterAnimationListener(this));
        tween.start(this.owner.game.screen.game.ticker);
     }
}
