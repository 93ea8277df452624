/*
 * Tween callback that, whenever its event fires, switches the game to the level select screen; the
 * event id and data are ignored.
 */
package garteto.editor;

class SceneSwitchListener implements garteto.tween.ActionCallback {
    
    final ComicScreen owner;
    
    SceneSwitchListener( final ComicScreen screen ) {
        super();
        this.owner = screen;
    }
    
    @Override
    public void onEvent( int id, garteto.tween.ActionEvent event ) {
        owner.screen.game.showScreen( owner.screen.game.STEP_LEVEL_SELECT );
    }
}
