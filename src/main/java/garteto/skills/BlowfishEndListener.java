/*
 * When the blowfish end animation completes, this stops that animation and marks the skill
 * finished, which makes isDead report true.
 */
package garteto.skills;

import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.anim.PhaseListener;

class BlowfishEndListener implements PhaseListener
{
  final BlowfishListener parent;

  BlowfishEndListener( BlowfishListener parent )
  {
    this.parent = parent;
  }

  @Override
  public void onComplete( FrameAnimation who , AnimationPhase type )
  {
    who.stop();
    parent.owner.setFinished( true );
  }
}
