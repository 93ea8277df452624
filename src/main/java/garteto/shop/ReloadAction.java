package garteto.shop;

import garteto.au.GameHost;

/**
 * The "reload" event is dispatched while the GameHost is still current, before switching to
 * screen 1.
 */
class ReloadAction implements Runnable
{
    final OptionsDialog dialog;
    
    ReloadAction(OptionsDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void run()
    {
        if( this.dialog.owner.currentScreen instanceof GameHost) 
        {
            this.dialog.owner.dispatchEvent("reload", ( (GameHost)this.dialog.owner.currentScreen ).getGameView(), null );
        }
        this.dialog.owner.showScreen(1);
    }
}
