/*
 * Per-frame hook that receives the time elapsed since the previous update.
 */
package garteto.utils;

public interface Updatable {
	void update(float delta);
}
