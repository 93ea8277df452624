/*
 * Listener that ignores every event. An event holding it still counts as having a listener, so it
 * is still marked pending and fired.
 */
package garteto.anim;

class NoOpStateListener
  implements StateListener
{
  final XmlAnimation owner;

  NoOpStateListener(XmlAnimation owner)
  {
    this.owner = owner;
  }

  @Override
  public void onEvent(StateAnimation animation, StateEvent event)
  {
  }
}
