package garteto.skills;

import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.anim.FrameListener;

/**
 * When the heal animation ends, the skill returns to its start animation.
 */
class HealEndListener implements FrameListener
{
  final HealSkill owner;

  HealEndListener(HealSkill owner)
  {
    this.owner = owner;
  }

  @Override
  public void onFrame( FrameAnimation who , AnimationPhase type )
  {
    owner.playStart( "none" );
  }
}
