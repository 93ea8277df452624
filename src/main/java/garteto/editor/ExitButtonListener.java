package garteto.editor;

class ExitButtonListener implements garteto.widget.ButtonListener {
    
    final GameScreen owner;
    
    ExitButtonListener( final GameScreen screen ) {
        super();
        this.owner = screen;
    }
    
    @Override
    public void onClick( garteto.widget.ButtonActor button ) {
        // Popup work is posted to the Android UI thread.
        owner.game.game.activity.runOnUiThread( new PopupRunnable( this ) );
    }
}
