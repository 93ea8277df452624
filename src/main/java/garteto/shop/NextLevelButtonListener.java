package garteto.shop;

import garteto.game.EditorScreen;
import garteto.model2.Tag;

class NextLevelButtonListener implements garteto.m.b {
    final ResultScreen screen;
    /**
     * The current level as read at win time.
     */
    private final int levelIndex;

    NextLevelButtonListener(ResultScreen screen2, int level) {
        this.screen = screen2;
        this.levelIndex = level;
    }

    @Override
    public void a(garteto.m.a button) {
        this.screen.stopEffects();
        this.screen.game.game.resume();
        // past this level's limit the game switches to screen 4 instead of the next level
        if (this.screen.game.game.game.gameContext.progress.getScore() + 1 > ((Tag) this.screen.game.game.game.gameContext.config.levelData.levels.get(this.levelIndex)).x) {
            this.screen.game.game.game.showScreen(4);
        } else {
            this.screen.game.game.game.activity.sound.play();
            EditorScreen editorScreen = this.screen.game.game.game;
            // mode advances by one and is saved as the current level before screen 1 opens.
            editorScreen.mode++;
            this.screen.game.game.game.gameContext.progress.setCurrentLevel(this.screen.game.game.game.mode);
            this.screen.game.game.game.showScreen(1);
        }
        // Runs on both paths, after the screen switch.
        this.screen.game.game.game.gameContext.assets.getSound("win").stop();
        this.screen.game.game.game.gameContext.assets.removeSound("win");
    }
}
