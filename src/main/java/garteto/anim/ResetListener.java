/*
 * Tween callback that resets the panel's lock and lock icon and clears its opening flag, for any
 * event type.
 */
package garteto.anim;

import garteto.tween.ActionEvent;
import garteto.tween.ActionCallback;

class ResetListener
  implements ActionCallback
{
  final PackPanel panel;

  ResetListener(PackPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void onEvent(int type, ActionEvent action)
  {
    this.panel.lock.reset();
    this.panel.lockIcon.reset();
    this.panel.opening = false;
  }
}
