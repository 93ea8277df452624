package garteto.shop;

/**
 * Pauses only while the result screen is visible. A callback arriving after it is hidden does
 * nothing.
 */
class PauseIfVisibleListener implements garteto.tween.ActionCallback
{
    final ResultScreen owner;
    
    PauseIfVisibleListener(final ResultScreen value)
    {
        this.owner = value;
    }
    
    @Override
    public void onEvent(int actionId, garteto.tween.ActionEvent countdown)
    {
        if(this.owner.visible)
        {
            this.owner.game.screen.setPaused(true);
        }
    }
}
