package garteto.shop;

/**
 * Starts the rate star tween on the result screen's ticker when called.
 */
class ShowAnimationListener implements garteto.a.m
{
    final ResultScreen owner;
    
    ShowAnimationListener(final ResultScreen value)
    {
        this.owner = value;
    }
    
    @Override
    public void a(int actionId, garteto.a.a action)
    {
        /* endless back-and-forth animation of the rate star, started on the screen's ticker */
        garteto.a.i tween = garteto.a.i.a(this.owner.rateStar, 8, 1.0f);
        tween = tween.b(0.1f, -0.1f).a(garteto.b.s.c).b(-1, 0.0f);
        
        // The tween gets a listener that closes the game holder when it is invoked.
        tween = tween.a(new CloseAfterAnimationListener(this));
        tween.a(this.owner.game.game.game.ticker);
     }
}
