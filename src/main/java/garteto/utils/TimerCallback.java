/*
 * Called by PeriodicTimer whenever elapsed time passes its interval.
 */
package garteto.utils;

public interface TimerCallback {
	void onFinished(PeriodicTimer timer);
}
