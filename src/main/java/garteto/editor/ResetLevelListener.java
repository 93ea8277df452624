package garteto.editor;

/**
 * Tween callback that resets a GameScreen for play: boosts, game state, shop assets, input and
 * HUD.
 */
class ResetLevelListener
    implements garteto.tween.ActionCallback
{

    ResetLevelListener(GameScreen screen)
    {
        owner = screen;
    }

    public void onEvent(int type, garteto.tween.ActionEvent event)
    {
        owner.applyBoosts();
        owner.reset();
        owner.shopRoot.clear();
        owner.screen.game.gameContext.assets.loadAll(owner.purchasedItems);
        // Clears the interrupted flag and turns input back on before the HUD is rebuilt.
        owner.screen.game.interrupted = false;
        owner.coinCounter.touchable = true;
        owner.buildHud();
        owner.availableItems = null;
    }

    final GameScreen owner;
}
