/*
 * Handles a defender bubble dropped on the board. It records the piece on the GameScreen and tries
 * placement at the screen's touch point. On success it shows the cost, deducts it from the
 * profile, refreshes the pearl display and releases the piece. Nothing is spent when placement is
 * refused.
 */
package garteto.editor;

class DefenderDropListener implements garteto.anim.BubbleDropListener {
    
    final GameScreen owner;
    
    DefenderDropListener( final GameScreen screen ) {
        super();
        this.owner = screen;
    }
    
    @Override
    public void onDrop( garteto.anim.ItemBubble piece ) {
        // Every drop clears the highlights and tracks gestures for the piece, even if placement then
        // fails.
        owner.levelStage.clearHighlights();
        owner.droppedPiece = piece;
        owner.toggleHighlight( owner.droppedPiece );
        // Pearls are spent only when placeDefender accepts. The cost is shown negated, so cost 50
        // shows "-50". placed keeps the result.
        if ( piece.getDefinition().price <= owner.screen.game.gameContext.settings.getProfile().pearls
                && owner.touchPoint.x >= owner.levelStage.grid.x ) {
            owner.placed = owner.levelStage.placeDefender( piece.getDefinition(), owner.touchPoint.x, owner.touchPoint.y );
            if ( owner.placed ) {
                owner.addPearlText( owner.touchPoint.x, owner.touchPoint.y, String.valueOf( -piece.getDefinition().price ) );
                owner.screen.game.gameContext.settings.getProfile().pearls -= piece.getDefinition().price;
                owner.onPearlsChanged();
                // The piece is released only after a successful placement. A refused drop leaves
                // it as it was.
                piece.release();
            }
        }
    }
}
