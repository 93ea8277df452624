/*
 * Timer callback that reports a Text action to its TutorialTracker when the timer ends, which
 * moves a timed text step on.
 */
package garteto.tracking;

import garteto.utils.PeriodicTimer;
import garteto.utils.TimerCallback;

class TextListener implements TimerCallback {

	final TutorialTracker tracker;

	TextListener(TutorialTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void onFinished(PeriodicTimer timer) {
		tracker.onAction("Text", tracker.gameScreen, null);
	}

}
