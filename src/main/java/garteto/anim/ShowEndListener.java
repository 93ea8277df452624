package garteto.anim;

import garteto.tween.ActionEvent;
import garteto.tween.AnimationCallback;

/**
 * Ends the wobble started by PanelShowListener.
 */
class ShowEndListener
  implements AnimationCallback
{
  final PanelShowListener showListener;

  ShowEndListener(PanelShowListener showListener)
  {
    this.showListener = showListener;
  }

  @Override
  public void onAnimationEnd(int type, ActionEvent action) {
    // Clearing active lets the next tap wobble the panel again.
    this.showListener.panel.active = false;
  }
}
