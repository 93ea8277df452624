package garteto.skills;

import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.anim.FrameListener;

class BlowfishListener implements FrameListener
{
  final BlowfishSkill owner;

  BlowfishListener( BlowfishSkill owner )
  {
    this.owner = owner;
  }

  /**
   * On the blowfish frame, this starts the end animation and then applies the area damage once.
   */
  @Override
  public void onFrame( FrameAnimation who , AnimationPhase type )
  {
    owner.playEnd( "none" , new BlowfishEndListener( this ) );
    owner.hitEnemiesInRange();
  }
}
