/*
 * Frame handler that BaseSkill.playLoop sets on frame 9; when that frame is reached, the skill
 * returns to its start animation.
 */
package garteto.skills;

import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.anim.PhaseListener;

class ReleaseListener implements PhaseListener
{

  final BaseSkill owner;

  ReleaseListener( BaseSkill owner )
  {
    this.owner = owner;
  }

  @Override
  public void onComplete( FrameAnimation who , AnimationPhase type )
  {
    owner.playStart( "none" );
  }
}
