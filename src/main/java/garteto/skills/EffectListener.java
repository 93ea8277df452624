/*
 * Connects BaseSkill's action timer, created in onStop, to its shooting. Each interval the timer
 * calls onFinished, and the tween's callback, BulletListener, creates the bullets.
 */
package garteto.skills;

import garteto.easing.Easing;
import garteto.utils.PeriodicTimer;
import garteto.utils.TimerCallback;
import garteto.tween.Action;
import garteto.tween.Sequence;

/**
 * On each action timer tick, unless the owner is paused, this plays a squash, bump and recoil tween whose
 * callback fires the bullets.
 */
class EffectListener implements TimerCallback
{
  final BaseSkill owner;

  EffectListener( BaseSkill owner )
  {
    this.owner = owner;
  }

  @Override
  public void onFinished( PeriodicTimer timer )
  {
    if ( !owner.paused )
    {
      // The squash pivots at mid-height; BulletListener sets originY back to 0 when the bullets
      // fire.
      owner.originY = owner.height / 2;
      owner.release();
      // Bullets come from the sequence's final callback, not from the tick, so they leave only
      // after the recoil tweens finish.
      Sequence.createSequence().beginParallel().push( Action.to( owner , 8 , owner.effectDuration ).targetRelative( -0.08f , +0.08f ).ease( Easing.EASE_IN_OUT ).repeatYoyo( 1 , 0f ) ).push( Action.to( owner , 2 , owner.effectDuration ).target( 3 ).ease( Easing.EASE_IN_OUT ).repeatYoyo( 1 , 0 ) ).push( Action.to( owner , 1 , owner.effectDuration ).targetRelative( -10 , 0 ).repeatYoyo( 1 , 0 ).ease( Easing.EASE_IN_OUT ) ).end().push( Action.to( owner , 1 , owner.effectDuration / 2 ).targetRelative( 5 , 0 ).repeatYoyo( 1 , 0 ).ease( Easing.EASE_IN_OUT ) ).setCallback( new BulletListener( this ) ).start( owner.context.screen.game.ticker );

      // When setAttackQueued(true) has been called, each tick also restarts the loop animation,
      // whose frame-9 handler returns the skill to start.
      if ( ( ( BaseSkill ) owner ).attackQueued )
      {
        owner.playLoop( "none" );
      }
    }
  }
}
