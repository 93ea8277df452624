/*
 * Receives each frame delta from a one-shot PeriodicTimer.
 */
package garteto.utils;

public interface TickListener {
  public abstract void onTick(float delta);
}
