/*
 * Names a frame of a StateAnimation and holds the listener fired there.
 */
package garteto.anim;

public class StateEvent {
  public String name;
  public int frame;
  public StateListener listener;

  public StateEvent(int frame, String name, StateListener l) {
    this.frame = frame;
    this.name = name;
    this.listener = l;
  }
}
