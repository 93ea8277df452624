package garteto.tracking;

import garteto.utils.PeriodicTimer;
import garteto.utils.TimerCallback;

/**
 * Only hides the bubble. The step index is left unchanged.
 */
class StepCompleteListener implements TimerCallback {

	final TutorialTracker tracker;

	StepCompleteListener(TutorialTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void onFinished(PeriodicTimer timer) {
		tracker.bubble.dismiss();
	}

}
