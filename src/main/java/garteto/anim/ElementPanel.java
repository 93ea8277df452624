package garteto.anim;

import java.util.ArrayList;
import java.util.Vector;

import garteto.ability.SegmentedEnemy;
import garteto.model.Transform;
import garteto.scene.Group;
import garteto.editor.GameScreen;
import garteto.tween.Sequence;

/**
 * Hidden group that collects the segments of the screen's level.
 */
public class ElementPanel extends Group
{
  protected ArrayList elements = new ArrayList();

  protected GameScreen screen;
  protected Sequence activeTween;
  protected String spellName = "";
  protected boolean soundPlayed = false;
  /** The effect a spell attaches to the attackers it hits. */
  protected garteto.model.ActorEffect spellEffect;

  public ElementPanel(GameScreen screen) {
    this.screen = screen;
    // The panel attaches itself to the screen when it is constructed and starts hidden.
    this.screen.addActor(this);
    visible = false;
  }

  public void rebuildElements() {
    // The list is cleared first so repeated rebuilds do not duplicate entries. Order follows
    // transforms, then each transform's attackers.
    this.elements.clear();
    for (int i = 0; i < this.screen.levelStage.lanes.size(); i++) {
      Vector segments = ((Transform)this.screen.levelStage.lanes.get(i)).attackers;
      if (segments.size() == 0)
        continue;
      for (int j = 0; j < segments.size(); j++) {
        SegmentedEnemy element = (SegmentedEnemy)segments.get(j);
        this.elements.add(element);
      }
    }
  }
  protected void playSoundOnce(String id) {
    // Only the first id is ever played, because reset does not clear soundPlayed.
    if (!this.soundPlayed) {
      this.screen.screen.game.gameContext.assets.playSound(id, this.screen);
      this.soundPlayed = true;
    }
  }

  public void reset() {
    // The running tween is killed before children are removed.
    if (this.activeTween != null)
      this.activeTween.kill();
    this.elements.clear();
    clear();
  }
}
