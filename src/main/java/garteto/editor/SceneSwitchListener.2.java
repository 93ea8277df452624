package garteto.editor;

class SceneSwitchListener implements garteto.action.ActionCallback {
    
    final SkipScreen owner;
    
    SceneSwitchListener( final SkipScreen screen ) {
        super();
        this.owner = screen;
    }
    
    @Override
    public void onEvent( int id, garteto.action.ActionEvent event ) {
        // Any action event, whatever its id, switches to screen 0.
        owner.game.game.showScreen( 0 );
    }
}
