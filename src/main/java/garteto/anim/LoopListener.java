/*
 * When fired, sends its owning XmlAnimation back to the loop event's frame, so playback repeats
 * from there.
 */
package garteto.anim;

class LoopListener
  implements StateListener
{
  final XmlAnimation owner;
  private final StateEvent loopEvent;

  LoopListener(XmlAnimation owner, StateEvent loopEvent)
  {
    this.owner = owner;
    this.loopEvent = loopEvent;
  }

  @Override
  public void onEvent(StateAnimation animation, StateEvent event) {
    this.owner.setFrame(this.loopEvent.frame);
  }
}
