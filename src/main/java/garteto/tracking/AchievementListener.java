/*
 * Callbacks for named game actions, plus notices for when processing finishes or fails.
 */
package garteto.tracking;

import garteto.editor.BaseLevelScreen;

public interface AchievementListener {
	void onAction(String action, BaseLevelScreen screen, garteto.scene.Actor source);
	void onFinish();
	void onError(Throwable error);
}
