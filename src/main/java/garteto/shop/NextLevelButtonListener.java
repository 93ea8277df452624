/*
 * Handler for the win screen's next button. It stops the result overlay's effects and resumes the
 * game screen, then shows screen 4 or advances game.level, selects it and shows screen 1. Either
 * way the win sound is stopped and unloaded afterwards.
 */
package garteto.shop;

import garteto.game.GameController;
import garteto.model.Tag;

class NextLevelButtonListener implements garteto.ui.ButtonListener {
    final ResultScreen screen;
    /**
     * Pack id whose Tag supplies maxLevel; ResultScreen passes its getCurrentPack() value here.
     */
    private final int levelIndex;

    NextLevelButtonListener(ResultScreen screen, int level) {
        this.screen = screen;
        this.levelIndex = level;
    }

    @Override
    public void onClick(garteto.ui.ButtonActor button) {
        this.screen.stopEffects();
        this.screen.game.screen.resume();
        // past this level's limit the game switches to screen 4 instead of the next level
        if (this.screen.game.screen.game.gameContext.settings.getCurrentLevel() + 1 > ((Tag) this.screen.game.screen.game.gameContext.creatures.config.packsById.get(this.levelIndex)).maxLevel) {
            // With current level 10 and maxLevel 10, 11 > 10 selects this branch.
            this.screen.game.screen.game.showScreen(4);
        } else {
            this.screen.game.screen.game.activity.adManager.load();
            GameController editorScreen = this.screen.game.screen.game;
            editorScreen.level++;
            this.screen.game.screen.game.gameContext.settings.selectLevel(this.screen.game.screen.game.level);
            this.screen.game.screen.game.showScreen(1);
        }
        this.screen.game.screen.game.gameContext.assets.getSound("win").stop();
        this.screen.game.screen.game.gameContext.assets.unloadSound("win");
    }
}
