/*
 * When run, disposes its PeriodicTimer, detaching it from the owner.
 */
package garteto.utils;

class TimerRunnable implements Runnable {
	final PeriodicTimer timer;
	
	TimerRunnable (PeriodicTimer timer) {
		this.timer = timer;
	}

	public void run() {
		timer.dispose();
	}
}
