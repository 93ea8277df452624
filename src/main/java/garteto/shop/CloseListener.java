package garteto.shop;

/**
 * Closes the result screen's holder unconditionally, with no visibility check.
 */
class CloseListener implements garteto.a.m
{
    final ResultScreen owner;
    
    CloseListener(final ResultScreen value)
    {
        this.owner = value;
    }
    
    @Override
    public void a(int actionId, garteto.a.a action)
    {
        this.owner.game.game.close();
    }
}
