/*
 * Counts onFinished calls from a one-shot and a repeating PeriodicTimer, both driven by fixed 0.1
 * s updates.
 */
package garteto.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PeriodicTimerTest {
	private int fired;

	@Test
	public void timersFireOnFinished() {
		TimerCallback count = new TimerCallback() {
			@Override
			public void onFinished(PeriodicTimer timer) {
				fired++;
			}
		};
		PeriodicTimer once = new PeriodicTimer(1f, false, count, null);
		PeriodicTimer repeating = new PeriodicTimer(0.5f, true, false, count, null);
		for (int i = 0; i < 25; i++) {
			once.update(0.1f);
			repeating.update(0.1f);
		}
		// After 2.5 s only the one-shot timer has fired, once, so the repeating one must stay idle
		// until resume.
		assertEquals(1, fired);
		repeating.resume();
		repeating.setInterval(0.25f);
		for (int i = 0; i < 6; i++) {
			repeating.update(0.1f);
		}
		// 0.6 s at a 0.25 s interval adds two firings, whether or not the time past each firing
		// carries over.
		assertEquals(3, fired);
	}
}
