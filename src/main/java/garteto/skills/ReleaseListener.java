package garteto.skills;

import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.anim.FrameListener;

/**
 * A frame handler that sends the owner back to its start animation.
 */
class ReleaseListener implements FrameListener
{

  final BaseSkill owner;

  ReleaseListener( BaseSkill owner )
  {
    this.owner = owner;
  }

  @Override
  public void onFrame( FrameAnimation who , AnimationPhase type )
  {
    owner.playStart( "none" );
  }
}
