/*
 * Turns a HUD button click into the purchase dialog flow by posting a HudShopDialogRunnable, built
 * around this listener, to the owning screen's activity.
 */
package garteto.editor;

class HudShopButtonListener implements garteto.ui.ButtonListener {
    
    final GameScreen owner;
    
    HudShopButtonListener( final GameScreen screen ) {
        super();
        this.owner = screen;
    }
    
    @Override
    public void onClick( garteto.ui.ButtonActor button ) {
        // Popup work is posted to the Android UI thread.
        owner.screen.game.activity.runOnUiThread( new HudShopDialogRunnable( this ) );
    }
}
