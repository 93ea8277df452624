/*
 * Ignores the event type and source: every event the attached tween's trigger mask lets through
 * pauses the screen reached as owner.owner.game.screen, with no visibility check.
 */
package garteto.shop;

/**
 * Reaches the result screen through the ShowAnimationListener that created it.
 */
class PauseAfterAnimationListener implements garteto.tween.ActionCallback
{
    final ShowAnimationListener owner;
    
    PauseAfterAnimationListener(final ShowAnimationListener owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onEvent(final int actionId, final garteto.tween.ActionEvent action)
    {
        this.owner.owner.game.screen.setPaused(true);
    }
}
