/*
 * Handles start, play and hit-area clicks on a full pack tile: selects the pack by levelInfo's id
 * and saves it as current, then shows screen 0 when levelData's pack has saved progress and
 * debugMode is off, and screen 6 otherwise.
 */
package garteto.anim;

import garteto.utils.GameConfig;

class PlayClickListener implements ButtonListener {

	final PackPanel panel;

	PlayClickListener(PackPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClicked(ClickableButton button) {
		this.panel.screen.screen.game.gameContext.settings.selectPack(this.panel.levelInfo.id);
		this.panel.screen.screen.game.gameContext.settings.preferences.setCurrentLevelPack(this.panel.levelInfo.id);
		if ((this.panel.screen.screen.game.gameContext.settings.preferences.getProgress(this.panel.levelData.id) != 0)
				&& (!GameConfig.debugMode)) {
			this.panel.screen.screen.game.showScreen(0);
		} else {
			this.panel.screen.screen.game.showScreen(6);
		}
	}
}
