/*
 * When the heal animation started in HealSkill.healAllies completes, this returns the skill to its
 * start animation.
 */
package garteto.skills;

import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.anim.PhaseListener;

class HealEndListener implements PhaseListener
{
  final HealSkill owner;

  HealEndListener(HealSkill owner)
  {
    this.owner = owner;
  }

  @Override
  public void onComplete( FrameAnimation who , AnimationPhase type )
  {
    owner.playStart( "none" );
  }
}
