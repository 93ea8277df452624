/*
 * Runs when a special's end animation completes: it re-enables animating, frees the cell the skill
 * stood in, moves its column one left to match the cell useSpecial reserved, clears the special
 * flag and restarts the skill.
 */
package garteto.skills;

import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.anim.PhaseListener;

class SpecialEndListener implements PhaseListener
{
  final SpecialStartListener owner;

  SpecialEndListener(SpecialStartListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void onComplete( FrameAnimation who , AnimationPhase type )
  {
    owner.owner.animating = true;
    // The cell is freed before the decrement, so the old column is released, not the reserved one.
    owner.owner.context.levelStage.grid.freeCell( owner.owner.column , owner.owner.row );
    owner.owner.column--;
    owner.owner.special = false;
    owner.owner.playStart( "none" );
  }
}
