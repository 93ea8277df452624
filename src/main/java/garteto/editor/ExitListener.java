package garteto.editor;

/**
 * Button handler that ends the boost on the owning GameScreen.
 */
class ExitListener
    implements garteto.ui.ButtonListener
{

    ExitListener(GameScreen gamescreen)
    {
        owner = gamescreen;
    }

    public void onClick(garteto.ui.ButtonActor buttonactor)
    {
        owner.endBoost();
    }

    final GameScreen owner;
}
