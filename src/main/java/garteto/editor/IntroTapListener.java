/*
 * Reacts to a tap on an IntroScreen by building the owning GameScreen's shop or HUD only while the
 * static GameScreen.introPlayed flag is false, then sets that flag.
 */
package garteto.editor;

class IntroTapListener implements garteto.shop.TapListener {
    
    final GameScreen owner;
    
    IntroTapListener( final GameScreen gameScreen ) {
        super();
        this.owner = gameScreen;
    }
    
    @Override
    public void onTap( garteto.shop.IntroScreen source ) {
        // The shop or HUD is built only on the first tap. The static flag then stays true for later taps
        // and screens.
        if ( !GameScreen.introPlayed ) {
            owner.buildShopOrHud();
        }
        GameScreen.introPlayed = true;
    }
}
