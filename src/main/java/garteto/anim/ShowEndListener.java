/*
 * Tween callback that clears the panel's active flag, so a later click can start the sequence
 * again.
 */
package garteto.anim;

import garteto.tween.ActionEvent;
import garteto.tween.ActionCallback;

class ShowEndListener
  implements ActionCallback
{
  final PanelShowListener showListener;

  ShowEndListener(PanelShowListener showListener)
  {
    this.showListener = showListener;
  }

  @Override
  public void onEvent(int type, ActionEvent action) {
    this.showListener.panel.active = false;
  }
}
