package garteto.editor;

class RestartListener implements garteto.widget.ButtonListener {
    
    final GameScreen owner;
    
    RestartListener( final GameScreen screen ) {
        super();
        this.owner = screen;
    }
    
    @Override
    public void onClick( garteto.widget.ButtonActor button ) {
        // The click only asks the game to show progress.
        owner.game.game.showProgress();
    }
}
