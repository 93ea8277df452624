package garteto.editor;

class AchievementButtonListener implements garteto.ui.ButtonListener {
    
    final BaseLevelScreen owner;
    
    AchievementButtonListener( final BaseLevelScreen screen ) {
        super();
        this.owner = screen;
    }
    
    @Override
    public void onClick( garteto.ui.ButtonActor button ) {
        // Pauses and marks the game interrupted before the dialog work is posted to the Android UI
        // thread.
        owner.screen.pause();
        owner.screen.game.interrupted = true;
        owner.screen.game.activity.runOnUiThread( new AchievementDialogRunnable( this ) );
    }
}
