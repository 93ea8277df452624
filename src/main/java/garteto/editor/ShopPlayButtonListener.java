/*
 * Button listener that calls closeShop on the owning GameScreen when clicked, holding only that
 * screen reference.
 */
package garteto.editor;

/**
 * Button handler that ends the boost on the owning GameScreen.
 */
class ShopPlayButtonListener
    implements garteto.ui.ButtonListener
{

    ShopPlayButtonListener(GameScreen screen)
    {
        owner = screen;
    }

    public void onClick(garteto.ui.ButtonActor button)
    {
        owner.closeShop();
    }

    final GameScreen owner;
}
