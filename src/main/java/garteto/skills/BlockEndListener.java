/*
 * When the block end animation completes, the skill goes back to its blocking loop if the held
 * target still has health; otherwise it drops the target and replays the start animation.
 */
package garteto.skills;

import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.anim.PhaseListener;

class BlockEndListener implements PhaseListener
{
  final BlockSkill owner;

  BlockEndListener(BlockSkill owner)
  {
    this.owner = owner;
  }

  @Override
  public void onComplete( FrameAnimation who , AnimationPhase type )
  {
    if ( owner.target != null && owner.target.getData().health > 0 )
    {
      owner.playLoop( "none" );
    }
    else
    {
      owner.target = null;
      owner.playStart( "none" );
    }
  }
}
