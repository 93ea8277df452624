package garteto.editor;

class AlmanacButtonListener implements garteto.ui.ButtonListener {
    
    final BaseLevelScreen owner;
    
    AlmanacButtonListener( final BaseLevelScreen o ) {
        super();
        this.owner = o;
    }
    
    @Override
    public void onClick( garteto.ui.ButtonActor button ) {
        // Pauses and marks the game interrupted before the dialog work is posted to the Android UI
        // thread.
        owner.screen.pause();
        owner.screen.game.interrupted = true;
        owner.screen.game.activity.runOnUiThread( new AlmanacDialogRunnable( this ) );
    }
}
