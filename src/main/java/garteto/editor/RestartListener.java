package garteto.editor;

class RestartListener implements garteto.ui.ButtonListener {
    
    final GameScreen owner;
    
    RestartListener( final GameScreen screen ) {
        super();
        this.owner = screen;
    }
    
    @Override
    public void onClick( garteto.ui.ButtonActor button ) {
        // The click only asks the game to show progress.
        owner.screen.game.showPauseDialog();
    }
}
