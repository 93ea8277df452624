/*
 * Callback that StateAnimation runs for an event frame after drawing it.
 */
package garteto.anim;

public abstract interface StateListener
{
  public abstract void onEvent(StateAnimation animation, StateEvent event);
}
