/*
 * Reads the visible flag when each event arrives, not when the listener is built, and ignores the
 * event type, so the attached tween's trigger mask decides which events reach it.
 */
package garteto.shop;

/**
 * Pauses only while the result screen is visible. A callback arriving after it is hidden does
 * nothing.
 */
class PauseIfVisibleListener implements garteto.tween.ActionCallback
{
    final ResultScreen owner;
    
    PauseIfVisibleListener(final ResultScreen owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onEvent(int actionId, garteto.tween.ActionEvent action)
    {
        if(this.owner.visible)
        {
            this.owner.game.screen.setPaused(true);
        }
    }
}
