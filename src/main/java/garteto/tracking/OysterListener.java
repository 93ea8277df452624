/*
 * Timer callback for a TutorialTracker. When the timer ends, it opens the tracker's pending Oyster
 * and reports Open_Oyster, which advances the tutorial.
 */
package garteto.tracking;

import garteto.utils.PeriodicTimer;
import garteto.utils.TimerCallback;

class OysterListener implements TimerCallback {

	final TutorialTracker tracker;

	OysterListener(TutorialTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void onFinished(PeriodicTimer timer) {
		tracker.pendingOyster.open();
		tracker.onAction("Open_Oyster", tracker.gameScreen, tracker.pendingOyster);
	}

}
