/*
 * Runs when the blowfish animation started by BlowfishSkill.destroy completes: it starts the end
 * animation, whose listener finishes the skill, and then damages enemies in range.
 */
package garteto.skills;

import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.anim.PhaseListener;

class BlowfishListener implements PhaseListener
{
  final BlowfishSkill owner;

  BlowfishListener( BlowfishSkill owner )
  {
    this.owner = owner;
  }

  @Override
  public void onComplete( FrameAnimation who , AnimationPhase type )
  {
    owner.playEnd( "none" , new BlowfishEndListener( this ) );
    owner.hitEnemiesInRange();
  }
}
