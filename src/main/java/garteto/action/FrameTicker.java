/*
 * Keeps a list of ActionEvent objects. While not paused, update advances each one by the frame
 * delta, then removes those that finished or now belong to another ticker. An object is driven
 * only while its ticker field points at this instance. reset kills and forgets every object, and
 * remove asks every object to kill the given target.
 */
package garteto.action;

import java.util.ArrayList;

import garteto.tween.ActionEvent;

/**
 * Runs the started tweens and timelines each frame and drops them once finished or killed.
 */
public class FrameTicker {
	private final ArrayList<ActionEvent<?>> objects = new ArrayList<ActionEvent<?>>();
	private boolean paused;

	public void add(ActionEvent<?> object) {
		// Adding the same object twice keeps one entry, so it is never updated twice in one frame.
		if (!objects.contains(object)) {
			objects.add(object);
		}
	}

	public void update(float delta) {
		if (paused) {
			return;
		}
		// Callbacks may start new tweens while this runs; they are appended and run this frame.
		for (int i = 0; i < objects.size(); i++) {
			ActionEvent<?> object = objects.get(i);
			// Objects taken over by another ticker are skipped here and dropped in the loop below.
			if (object.ticker == this) {
				object.update(delta);
			}
		}
		// Runs backwards so removing an index does not shift entries that are still to be checked.
		for (int i = objects.size() - 1; i >= 0; i--) {
			ActionEvent<?> object = objects.get(i);
			if (object.isFinished() || object.ticker != this) {
				objects.remove(i);
			}
		}
	}

	public void start() {
		paused = false;
	}

	public void stop() {
		paused = true;
	}

	public void reset() {
		for (ActionEvent<?> object : objects) {
			object.kill();
		}
		objects.clear();
	}

	public boolean contains(Object target) {
		for (ActionEvent<?> object : objects) {
			if (object.ticker == this && object.containsTarget(target)) {
				return true;
			}
		}
		return false;
	}

	public void remove(Object target) {
		for (ActionEvent<?> object : objects) {
			object.killTarget(target);
		}
	}
}
