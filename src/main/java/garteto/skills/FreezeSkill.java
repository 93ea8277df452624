/*
 * A shooting skill that swaps in a freeze bullet after freezingInterval seconds of busy time. act
 * counts that time, and once it reaches the interval, the next createBullet builds a FreezeBullet
 * from the catalogue stats for freezeBulletId and resets the count. Other shots use the base
 * bullet.
 */
package garteto.skills;

import garteto.bullet.Bullet;
import garteto.bullet.FreezeBullet;
import garteto.model.ActorEffect;
import garteto.model.Defender;
import garteto.model.Stats;
import garteto.editor.BaseLevelScreen;

public class FreezeSkill extends BaseSkill
{

  private float freezeTimer = 0;
  private String freezeDurationKey = "freeze_duration";
  private String freezeBulletIdKey = "freeze_bullet_id";
  private String freezingIntervalKey = "freezing_interval";
  /**
   * Starts false, so the first freeze shot needs a full interval of busy time.
   */
  private boolean freezeReady = false;
  private float freezeDuration = Float.valueOf( host.attributes.get( freezeDurationKey ) );
  private int freezeBulletId = Integer.valueOf( host.attributes.get( freezeBulletIdKey ) );
  private float freezingInterval = Float.valueOf( host.attributes.get( freezingIntervalKey ) );

  public FreezeSkill( Defender host , BaseLevelScreen game )
  {
    super( host , game );
    currentAttachment = new ActorEffect( "actor" , "freez" , game );
  }
  
  @Override
  protected Bullet createBullet( Stats stats )
  {
    Bullet bullet;
    if ( freezeReady )
    {
      // The freeze bullet uses its own catalogue stats, not the stats passed in for this shot.
      Stats iceBulletStats = context.screen.game.gameContext.creatures.getBullet( freezeBulletId );
      FreezeBullet freeze = new FreezeBullet( iceBulletStats.name , iceBulletStats , context , currentAttachment );
      bullet = freeze;
      // freezeDuration is passed in through setFreezeDuration.
      freeze.setFreezeDuration( freezeDuration );
      freezeTimer = 0;
      freezeReady = false;
    }
    else
      bullet = super.createBullet( stats );
    return bullet;
  }

  @Override
  public void act( float delta )
  {
    // BaseSkill.act clears busy at the end of every frame, so the count only grows on frames where
    // busy was set again beforehand, as onStop does.
    if ( busy )
    {
      freezeTimer += delta;
      // Example: with an interval of 5, the shot after 5 s of busy frames freezes; the count keeps
      // growing until that shot resets it.
      if ( freezeTimer >= freezingInterval )
        freezeReady = true;
    }
    super.act( delta );
  }

}
