package garteto.editor;

class PlayButtonListener implements garteto.ui.ButtonListener {
    
    final MainMenuScreen owner;
    
    PlayButtonListener( final MainMenuScreen screen ) {
        super();
        this.owner = screen;
    }
    
    @Override
    public void onClick( garteto.ui.ButtonActor button ) {
        // если выбран обычный режим игры
        owner.screen.game.setQuickPlay( false );
        // Normal mode clears the quickPlay flag, then opens screen 4, the same screen quick play
        // uses.
        owner.screen.game.showScreen( owner.screen.game.STEP_PACK_SELECT );
    }
}
