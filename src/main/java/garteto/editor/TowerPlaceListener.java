package garteto.editor;

class TowerPlaceListener implements garteto.anim.BubbleDropListener {
    
    final GameScreen owner;
    
    TowerPlaceListener( final GameScreen screen ) {
        super();
        this.owner = screen;
    }
    
    @Override
    public void onDrop( garteto.anim.Bubble2 piece ) {
        // Every drop starts the wave and tracks gestures for the piece, even if placement then
        // fails.
        owner.levelStage.startWave();
        owner.draggedPiece = piece;
        owner.listenGestureEvents( owner.draggedPiece );
        // Pearls are spent only when placeDefender accepts. The cost is shown negated, so cost 50
        // shows "-50". canSell keeps the result.
        if ( piece.getDefinition().cost <= owner.game.game.gameContext.player.getWallet().pearls
                && owner.touchPoint.a >= owner.levelStage.towerPalette.x ) {
            owner.canSell = owner.levelStage.placeDefender( piece.getDefinition(), owner.touchPoint.a, owner.touchPoint.b );
            if ( owner.canSell ) {
                owner.addPearlText( owner.touchPoint.a, owner.touchPoint.b, String.valueOf( -piece.getDefinition().cost ) );
                owner.game.game.gameContext.player.getWallet().pearls -= piece.getDefinition().cost;
                owner.onLevelStart();
                piece.release();
            }
        }
    }
}
