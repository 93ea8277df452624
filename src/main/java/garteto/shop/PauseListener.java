/*
 * Ignores the event type and source, so the trigger mask of the tween it is attached to alone
 * decides when pausing happens.
 */
package garteto.shop;

/**
 * Pauses the game under the result screen unconditionally, with no visibility check.
 */
class PauseListener implements garteto.tween.ActionCallback
{
    final ResultScreen owner;
    
    PauseListener(final ResultScreen owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onEvent(int actionId, garteto.tween.ActionEvent action)
    {
        this.owner.game.screen.setPaused(true);
    }
}
