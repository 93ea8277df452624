package garteto.editor;

import garteto.anim.LevelPicker;
import garteto.anim.LevelPickerListener;
import garteto.game.EditorScreen;

/**
 * Stores the level picked in the normal grid in progress and as the editor mode, then shows screen
 * 1.
 */
class LevelClickListener implements LevelPickerListener {
    final LevelSelectScreen screen;
    
    LevelClickListener(final LevelSelectScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void onPick(final LevelPicker levelPicker) {
        this.screen.game.editor.gameContext.progress.selectLevel(levelPicker.level);
        this.screen.game.editor.mode = levelPicker.level;
        final EditorScreen editor = this.screen.game.editor;
        editor.showScreen(1);
    }
}
