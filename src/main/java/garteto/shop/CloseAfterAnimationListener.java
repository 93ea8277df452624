package garteto.shop;

/**
 * Reaches the result screen through the ShowAnimationListener that created it.
 */
class CloseAfterAnimationListener implements garteto.a.m
{
    final ShowAnimationListener owner;
    
    CloseAfterAnimationListener(final ShowAnimationListener value)
    {
        this.owner = value;
    }
    
    @Override
    public void a(final int n, final garteto.a.a actionEvent)
    {
        this.owner.owner.game.game.close();
    }
}
