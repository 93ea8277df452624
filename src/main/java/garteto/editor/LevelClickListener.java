package garteto.editor;

import garteto.anim.LevelPicker;
import garteto.anim.LevelPickerListener;
import garteto.game.GameController;

/**
 * Stores the level picked in the normal grid in progress and as the game level, then shows screen
 * 1.
 */
class LevelClickListener implements LevelPickerListener {
    final LevelSelectScreen screen;
    
    LevelClickListener(final LevelSelectScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void onPick(final LevelPicker levelPicker) {
        this.screen.screen.game.gameContext.settings.selectLevel(levelPicker.level);
        this.screen.screen.game.level = levelPicker.level;
        final GameController game = this.screen.screen.game;
        game.showScreen(game.STEP_GAME);
    }
}
