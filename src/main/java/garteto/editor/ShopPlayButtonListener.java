package garteto.editor;

/**
 * Button handler that ends the boost on the owning GameScreen.
 */
class ShopPlayButtonListener
    implements garteto.ui.ButtonListener
{

    ShopPlayButtonListener(GameScreen gamescreen)
    {
        owner = gamescreen;
    }

    public void onClick(garteto.ui.ButtonActor buttonactor)
    {
        owner.closeShop();
    }

    final GameScreen owner;
}
