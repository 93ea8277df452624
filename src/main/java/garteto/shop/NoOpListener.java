package garteto.shop;

/**
 * Accepts the callback and does nothing, for places that require a listener.
 */
class NoOpListener implements garteto.tween.ActionCallback
{
    final ResultScreen owner;
    
    NoOpListener(final ResultScreen value)
    {
        this.owner = value;
    }
    
    @Override
    public void onEvent(int actionId, garteto.tween.ActionEvent countdown){}
}
