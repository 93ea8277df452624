/*
 * Alternates attack and block phases against a grabbed enemy. While attacking, act deals the first
 * bullet's power scaled by delta each frame; after attackTime seconds it plays once and switches
 * to blocking, and after blockTime seconds it plays the end animation, whose BlockEndListener
 * picks loop or start. grabTarget and releaseTargets are paired through pendingRelease. onStop and
 * onStart are empty, so the base timer-driven shooting never starts.
 */
package garteto.skills;

import garteto.model.Defender;
import garteto.model.Stats;
import garteto.editor.BaseLevelScreen;
import garteto.ability.SegmentedEnemy;

public class BlockSkill extends BaseSkill implements garteto.defenders.SkeletalDefender
{
  private String attackTimeKey = "attack_time";
  private String blockTimeKey = "block_time";
  private float blockTimer;
  private boolean attacking = true;
  private boolean pendingRelease = false;
  /**
   * Field initializers run after the base constructor has set host, and both attributes must parse
   * as numbers or construction throws.
   */
  private float attackTime = Float.valueOf( getData().attributes.get( attackTimeKey ) );
  private float blockTime = Float.valueOf( getData().attributes.get( blockTimeKey ) );

  public BlockSkill ( Defender host , BaseLevelScreen game )
  {
    super( host , game );
  }

  @Override
  public void onStop()
  {
  }

  @Override
  public void onStart()
  {
  }

  // Lets the target go unless it was grabbed again since the last call
  public void releaseTargets()
  {
    // grabTarget sets pendingRelease, so the first call after a grab only clears it; grab,
    // release, release drops the target on the second release.
    if ( !pendingRelease )
    {
      busy = false;
      if ( target != null )
      {
        target = null;
        if ( getData().health <= 0 )
          destroy();
        else
          playStart( "none" );
      }
    }
    pendingRelease = false;
  }

  public void grabTarget( SegmentedEnemy target )
  {
    busy = true;
    if ( this.target == null )
    {
      playLoop( "none" );
      blockTimer = 0;
      attacking = true;
    }
    this.target = target;
    pendingRelease = true;
  }

  @Override
  public void act( float delta )
  {
    if ( target != null && animating && getData().health > 0 )
    {
      if ( attacking )
      {
        // Damage is a per-second rate, so power 20 over a 0.05 s frame deals 1.
        float damage = host.bullets.get( 0 ).power * delta;
        Stats stats = new Stats();
        stats.power = damage;
        target.takeDamage( stats , true );
        if ( blockTimer > attackTime )
        {
          playOnce("none");
          blockTimer = 0;
          attacking = false;
        }
      }
      else if ( blockTimer > blockTime )
      {
        playEnd( "none" , new BlockEndListener( this ) );
        blockTimer = 0;
        attacking = true;
      }
      // The timer advances after the checks, so a phase switches on the first frame where the time
      // already exceeds its limit.
      blockTimer += delta;
      if ( target.getData().health <= 0 ) 
      {
        target = null;
        playStart( "none" );
      }
    }
    super.act( delta );
  }
}
