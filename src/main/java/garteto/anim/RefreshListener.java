/*
 * Tween callback that rebuilds the pack panel's screen particles whenever it is called, whatever
 * the event type.
 */
package garteto.anim;

import garteto.tween.ActionEvent;
import garteto.tween.ActionCallback;

class RefreshListener
  implements ActionCallback
{
  final PackPanel panel;

  RefreshListener(PackPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void onEvent(int type, ActionEvent action) {
    this.panel.screen.initParticles();
  }
}
