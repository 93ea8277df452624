package garteto.anim;

import garteto.tween.ActionEvent;
import garteto.tween.AnimationCallback;

/**
 * Refreshes the game when the animation it is attached to ends.
 */
class RefreshListener
  implements AnimationCallback
{
  final PackPanel panel;

  RefreshListener(PackPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void onAnimationEnd(int type, ActionEvent action) {
    this.panel.game.refresh();
  }
}
