/*
 * Timer callback that dismisses the tracker's bubble when the timer finishes; the PeriodicTimer
 * passed in is ignored, so any timer can share it.
 */
package garteto.tracking;

import garteto.utils.PeriodicTimer;
import garteto.utils.TimerCallback;

/**
 * Only hides the bubble. The step index is left unchanged.
 */
class HideBubbleListener implements TimerCallback {

	final TutorialTracker tracker;

	HideBubbleListener(TutorialTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void onFinished(PeriodicTimer timer) {
		tracker.bubble.dismiss();
	}

}
