/*
 * Button listener that calls showPauseDialog on the owning GameScreen's game when clicked, and
 * keeps no state beyond that owner reference.
 */
package garteto.editor;

class PauseButtonListener implements garteto.ui.ButtonListener {
    
    final GameScreen owner;
    
    PauseButtonListener( final GameScreen screen ) {
        super();
        this.owner = screen;
    }
    
    @Override
    public void onClick( garteto.ui.ButtonActor button ) {
        // The click only asks the game to show progress.
        owner.screen.game.showPauseDialog();
    }
}
