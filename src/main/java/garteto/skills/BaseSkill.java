package garteto.skills;

import garteto.bullet.Bullet;
import garteto.creature.Creature;
import garteto.model.Defender;
import garteto.model.Stats;
import garteto.editor.BaseLevelScreen;
import garteto.ability.SegmentedEnemy;
import garteto.scene.Actor;
import garteto.utils.PeriodicTimer;

/**
 * The common skill actor tied to a Defender host. It copies the host's health when created and
 * fires the host's bullets on an action timer that starts when the skill stops.
 */
public class BaseSkill extends Creature
{

  protected PeriodicTimer actionTimer;
  protected SegmentedEnemy lastTarget;
  
  protected SegmentedEnemy target;
  
  public boolean ready = true;
  public boolean busy = false;

  protected float effectDuration = 0.1f;

  protected Defender host;
  
  public BaseSkill( Defender host , BaseLevelScreen game )
  {
    super( host , game );
    this.host = host;
    initialHealth = this.host.health;
    maxHealth = this.host.health;
    // Health per layer. Example: 100 health over 4 layers gives 25.
    healthStep = Float.valueOf( initialHealth / layers.size() );
  }

  /**
   * Returns the host defender; HealSkill reads ally health through it.
   */
  public Defender getData()
  {
    return host;
  }

  protected Bullet createBullet( Stats stats )
  {
    return new Bullet( "bullet" + stats.name , stats , context , null );
  }

  @Override
  public void onStop()
  {
    if ( animating )
    {
      // Only hosts with child stats fire; BulletListener makes one bullet per child.
      if ( host.bullets != null && host.bullets.size() > 0 )
      {
        busy = true;
        if ( actionTimer == null )
        {
          // The interval is the host's attackSpeed value. The timer is created once and resumed after
          // that.
          actionTimer = new PeriodicTimer( host.attackSpeed , true , true , new EffectListener( this ) , context.screen.game );
          actionTimer.setInterval( host.attackSpeed );
          context.addUpdatable( actionTimer );
        }
        else if ( !actionTimer.isRunning() )
          actionTimer.resume();
      }
    }
  }

  // A finished skill is dead: the stage that holds it removes it on its next update.
  public void setFinished( boolean finished )
  {
    markToRemove( finished );
  }

  public boolean isDead()
  {
    return isMarkedToRemove();
  }

  public void setLastTarget( SegmentedEnemy lastTarget )
  {
    this.lastTarget = lastTarget;
  }

  /**
   * Returns lastTarget, not target.
   */
  public SegmentedEnemy getLinkedActor()
  {
    return lastTarget;
  }

  public void setTarget( SegmentedEnemy target )
  {
    this.target = target;
  }

  @Override
  public void destroy()
  {
    // onStart clears target and busy and stops the action timer before the actor is torn down.
    onStart();
    super.destroy();
  }

  @Override
  public void onStart()
  {
    target = null;
    busy = false;
    if ( actionTimer != null )
      actionTimer.pause();
  }

  @Override
  public void playLoop( String id )
  {
    if ( animating )
    {
      gotoFrameAfter( 8 , id , loopSoundDelay );
      // When the loop reaches its handler, ReleaseListener sends the skill back to its start
      // animation.
      setFrameHandler( 9 , new ReleaseListener( this ) );
    }
  }

  @Override
  public boolean touchDown( float x , float y , int pointer )
  {
    boolean state = true;
    // A press counts only if it hits this actor, no press is already held, and the board is
    // interactive.
    if ( hit( x, y ) != null )
    {
      if ( !pressed && context.getRemoveButton().selected )
      {
        pressed = true;
        parent.focus( this , pointer );
      }
      else  
        state = false;
    } else state = false;
    return state;
  }

  private boolean pressed = false;

  @Override
  public boolean touchUp( float x , float y , int pointer )
  {
    boolean state = false;
    // On release, removeUnit takes the skill off the board at the host's lane and lane index.
    if ( pressed && context.getRemoveButton().selected )
    {
      pressed = false;
      parent.focus( ( Actor ) null , pointer );
      context.levelStage.removeUnit( this , host.lane , host.laneIndex );
      state = true;
    }
    return state;
  }

  boolean attackQueued = false;
  
  @Override
  public void act( float delta )
  {
    super.act( delta );
    // busy lasts only until the next act. Subclasses that read it must do so before calling this.
    busy = false;
  }

  @Override
  public void releaseResources()
  {
    if ( actionTimer != null )
      actionTimer.dispose();

    super.releaseResources();
  }

  @Override
  public Actor hit( float x , float y )
  {
    // The hit test uses local coordinates with open bounds, so points on an edge miss.
    return ( x > 0 && y > 0 && x < width && y < height ? this : null );
  }

  public void setAttackQueued( boolean state )
  {
    attackQueued = state;
  }

  public void setEnabled( boolean enable )
  {
    fixed = enable;
  }
}
