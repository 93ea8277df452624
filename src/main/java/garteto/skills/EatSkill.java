/*
 * Eats a target enemy. startEating either swallows the enemy when second_power would take its
 * health to zero or below, or chews it by dealing the first bullet's damage while the eating loop
 * plays. Swallowing plays a lunge tween whose SwallowListener deals the boosted hit, and further
 * eating is blocked until act counts eatTime seconds or playStart resets canEat. The action timer
 * only restores ready, and onStart clears a dead prey when eating is allowed.
 */
package garteto.skills;

import garteto.model.Defender;
import garteto.easing.Easing;
import garteto.editor.BaseLevelScreen;
import garteto.ability.SegmentedEnemy;
import garteto.utils.PeriodicTimer;
import garteto.tween.Action;
import garteto.tween.Sequence;

public class EatSkill extends BaseSkill implements garteto.defenders.EaterDefender
{

  /**
   * While held, the prey's removeOnEnd is false; destroy sets it back to true.
   */
  SegmentedEnemy prey = null;

  private boolean canEat = true;
  private float eatTimer = 0;
  private float eatTime = 15;
  private String eatTimeKey = "can_eat_time";
  private String powerKey = "second_power";
  private boolean hasTarget = false;
  private boolean swallowing = false;
  private boolean interrupted = false;
  float swallowPower;
  float originalPower;

  public EatSkill( Defender host , BaseLevelScreen game )
  {
    super( host , game );
    // Parsed as an Integer, so the attribute must be a whole number.
    eatTime = Integer.valueOf( host.attributes.get( eatTimeKey ) );
    swallowPower = Float.valueOf( host.attributes.get( powerKey ) );
    // Captured once; SwallowListener restores the first bullet's power to this value after the
    // boosted hit.
    originalPower = host.bullets.get( 0 ).power;
  }

  @Override
  public void onStop()
  {
  }

  @Override
  public void onStart()
  {
    if ( canEat && hasTarget )
      if ( prey != null && prey.getData().health <= 0 )
      {
        super.onStart();
        prey = null;
        ready = true;
        eatTimer = 0;
        playStart( "none" );
      }
  }

  @Override
  public void onResume()
  {
  }

  @Override
  public void destroy()
  {
    if ( prey != null )
      prey.setRemoveOnEnd( true );
    super.destroy();
  }

  public void startEating( SegmentedEnemy target )
  {
    // Ignored during a swallow, while canEat is false, or while not animating.
    if ( !canEat || !animating )
      return;
    busy = true;
    hasTarget = true;
    this.prey = target;
    this.prey.setRemoveOnEnd( false );
    // Example: with swallowPower 40, a target at 30 health is swallowed (30 − 40 ≤ 0), while one
    // at 50 is chewed.
    if ( target.getData().health - swallowPower <= 0 )
    {
      eatTimer = 0;
      canEat = false;

      swallowing = true;
      playOnce( "none" );
      // After a 0.2 s pause the skill moves 100 forward while three prey tweens run. The last of
      // these deals the swallow hit, and then the skill moves 100 back over 1.05 s.
      Sequence.createSequence().pushPause( 0.2f ).beginParallel().push( Action.to( this , 1 , 0.35f * 2 ).targetRelative( 100 , 0 ).ease( Easing.EASE_IN_OUT ) ).push( Action.to( prey , 1 , 0.35f / 2 ).targetRelative( -70 , 0 ).ease( Easing.EASE_IN_OUT ).delay( 0.1f ) ).push( Action.to( prey , 4 , 0.35f / 2 ).target( 0 ).delay( 0.1f ).ease( Easing.EASE_IN_OUT ) ).push( Action.to( prey , 8 , 0.35f / 2 ).target( 0.5f , 0 ).delay( 0.1f ).ease( Easing.EASE_IN_OUT ).setCallback( new SwallowListener( this ) ) ).end().push( Action.to( this , 1 , 0.35f * 3 ).targetRelative( -100 , 0 ).ease( Easing.EASE_OUT ) ).start( context.screen.game.ticker );
    }
    else
    {
      playLoop( "eating" );
      target.takeDamage( host.bullets.get( 0 ) , false );
    }
    // ready stays false until the next action timer tick runs EatEndListener.
    ready = false;
    if ( actionTimer == null )
    {
      // The interval is the host's attackSpeed value. EatEndListener only sets ready again.
      actionTimer = new PeriodicTimer( host.attackSpeed , true , true , new EatEndListener( this ) , context.screen.game );
      context.addUpdatable( actionTimer );
    }
    else if ( !actionTimer.isRunning() )
      actionTimer.resume();

  }

  @Override
  public void stunFor( float time )
  {
    // A stun during a swallow stops the eatTime count in act, so the end animation is not played
    // from there.
    if ( !interrupted && swallowing )
      swallowing = false;

    super.stunFor( time );
  }

  @Override
  public void act( float delta )
  {
    super.act( delta );
    if ( swallowing )
    {
      eatTimer += delta;
      // Example: with eatTime 15, the end animation plays once 15 s of frames have passed; canEat
      // stays false until playStart.
      if ( eatTimer >= eatTime )
      {
        swallowing = false;
        playEnd( "none" , null );
      }
    }
  }

  @Override
  public void playStart( String id )
  {
    // Any return to the start animation re-enables eating and resets the swallow clock.
    interrupted = false;
    eatTimer = 0;
    canEat = true;
    super.playStart( id );
  }

}
