/*
 * Posted to the Android UI thread by AlmanacButtonListener, it builds the creature shop dialog
 * over the owning level screen and shows it.
 */
package garteto.editor;

class AlmanacDialogRunnable implements Runnable {
    
    final AlmanacButtonListener listener;
    
    AlmanacDialogRunnable( final AlmanacButtonListener buttonListener ) {
        super();
        listener = buttonListener;
    }
    
    @Override
    public void run() {

        new garteto.shop.CreatureShopDialog( listener.owner.screen.game.activity, listener.owner ).show();
        
    }
}
