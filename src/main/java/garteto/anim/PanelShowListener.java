/*
 * Handles a click on a pack panel. A panel that is not highlighted, or any panel in debug mode,
 * selects its pack, switches to screen 0 and plays the click sound. A highlighted panel instead
 * runs a two-step sequence on its background. The active flag blocks repeat clicks until
 * ShowEndListener clears it at the end of the sequence.
 */
package garteto.anim;

import garteto.utils.GameConfig;
import garteto.easing.Easing;
import garteto.tween.Sequence;
import garteto.tween.Action;

class PanelShowListener
  implements ButtonListener
{
  final PackPanel panel;

  PanelShowListener(PackPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void onClicked(ClickableButton element)
  {
    if ((!this.panel.highlighted) || (GameConfig.debugMode)) {
      this.panel.screen.screen.game.gameContext.settings.selectPack(this.panel.levelInfo.id);
      this.panel.screen.screen.game.showScreen(0);
      this.panel.screen.screen.game.gameContext.assets.getClickSound().play();
      return;
    }

    if (!this.panel.active) {
      // wobble the background a few times, then settle it back
      this.panel.background.rotation = -8.0F;
      // Set before the sequence starts, so a second click during the animation does nothing.
      this.panel.active = true;
      Sequence sequence = Sequence.createSequence()
        .push(Action.to(this.panel.background, 2, 0.05F).targetRelative(16.0F).repeatYoyo(7, 0.0F))
        .push(Action.to(this.panel.background, 2, 0.05F).ease(Easing.EASE_IN_OUT).target(0.0F))
        .setCallback(new ShowEndListener(this));

      sequence.start(this.panel.screen.screen.game.ticker);
    }
  }
}
