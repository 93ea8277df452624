/*
 * Forwards every bubble selection to the game as a Select event carrying the owning GameScreen and
 * the piece, with no placing check.
 */
package garteto.editor;

class ProducerSelectListener implements garteto.anim.BubbleSelectListener {
    
    final GameScreen owner;
    
    ProducerSelectListener( final GameScreen screen ) {
        super();
        this.owner = screen;
    }
    
    @Override
    public void onSelect( garteto.anim.ItemBubble piece ) {
        // Dispatches the same Select event as SelectEventListener, piece included.
        owner.screen.game.dispatchEvent( "Select", owner, piece );
    }
}
