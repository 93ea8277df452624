package garteto.tracking;

import garteto.utils.PeriodicTimer;
import garteto.utils.TimerCallback;

/**
 * Needs pendingOyster set when the timer ends. Open_Oyster always advances the step.
 */
class OysterListener implements TimerCallback {

	final TutorialTracker scene;

	OysterListener(TutorialTracker scene) {
		this.scene = scene;
	}

	@Override
	public void onFinished(PeriodicTimer timer) {
		scene.pendingOyster.open();
		scene.onAction("Open_Oyster", scene.tutorial, scene.pendingOyster);
	}

}
