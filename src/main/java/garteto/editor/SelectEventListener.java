package garteto.editor;

class SelectEventListener implements garteto.anim.BubbleSelectListener {
    
    final GameScreen owner;
    
    SelectEventListener( final GameScreen screen ) {
        super();
        this.owner = screen;
    }
    
    @Override
    public void onSelect( garteto.anim.ItemBubble piece ) {
        // Forwards the selection as a Select event carrying this screen and the piece.
        owner.screen.game.dispatchEvent( "Select", owner, piece );
    }
}
