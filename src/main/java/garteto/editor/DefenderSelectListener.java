/*
 * Keeps a GameScreen so that each selected bubble is routed through the game's event dispatch
 * rather than handled here.
 */
package garteto.editor;

class DefenderSelectListener implements garteto.anim.BubbleSelectListener {
    
    final GameScreen owner;
    
    DefenderSelectListener( final GameScreen screen ) {
        super();
        this.owner = screen;
    }
    
    @Override
    public void onSelect( garteto.anim.ItemBubble piece ) {
        // Forwards the selection as a Select event carrying this screen and the piece.
        owner.screen.game.dispatchEvent( "Select", owner, piece );
    }
}
