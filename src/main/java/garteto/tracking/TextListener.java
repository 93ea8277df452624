package garteto.tracking;

import garteto.utils.PeriodicTimer;
import garteto.utils.TimerCallback;

/**
 * Ends a timed Text step. "Text" always advances.
 */
class TextListener implements TimerCallback {

	final TutorialTracker scene;

	TextListener(TutorialTracker scene) {
		this.scene = scene;
	}

	@Override
	public void onFinished(PeriodicTimer timer) {
		scene.onAction("Text", scene.tutorial, null);
	}

}
