package garteto.tracking;

import garteto.utils.PeriodicTimer;
import garteto.utils.TimerCallback;

/**
 * Only hides the bubble. The step index is left unchanged.
 */
class StepCompleteListener implements TimerCallback {

	final TutorialTracker scene;

	StepCompleteListener(TutorialTracker scene) {
		this.scene = scene;
	}

	@Override
	public void onFinished(PeriodicTimer timer) {
		scene.progress.dismiss();
	}

}
