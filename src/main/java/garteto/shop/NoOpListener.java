package garteto.shop;

/**
 * Accepts the callback and does nothing, for places that require a listener.
 */
class NoOpListener implements garteto.a.m
{
    final ResultScreen owner;
    
    NoOpListener(final ResultScreen value)
    {
        this.owner = value;
    }
    
    @Override
    public void a(int actionId, garteto.a.a countdown){}
}
