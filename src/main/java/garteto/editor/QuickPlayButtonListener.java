/*
 * Starts quick play from the main menu: it sets the game's quick-play flag, calls
 * AppUtils.initCategoryNames, then shows the pack selection step.
 */
package garteto.editor;

class QuickPlayButtonListener implements garteto.ui.ButtonListener {
    
    final MainMenuScreen owner;
    
    QuickPlayButtonListener( final MainMenuScreen screen ) {
        super();
        this.owner = screen;
    }
    
    @Override
    public void onClick( garteto.ui.ButtonActor button ) {
        // если выбран быстрый режим
        owner.screen.game.setQuickPlay( true );
        garteto.utils.AppUtils.initCategoryNames();
        owner.screen.game.showScreen( owner.screen.game.STEP_PACK_SELECT );
    }
}
