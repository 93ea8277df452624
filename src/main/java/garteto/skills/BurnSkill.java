/*
 * A shooting skill whose bullets are BurningBullets carrying the burn effect attachment, each set
 * up with a fire duration and damage per second read from the host's attributes.
 */
package garteto.skills;

import garteto.bullet.Bullet;
import garteto.bullet.BurningBullet;
import garteto.model.ActorEffect;
import garteto.model.Defender;
import garteto.model.Stats;
import garteto.editor.BaseLevelScreen;

public class BurnSkill extends BaseSkill
{

  private String fireDurationKey = "fire_duration";
  private String fireDpsKey = "fire_dps";
  /**
   * Read after the base constructor has set host; a missing or non-numeric attribute throws here.
   */
  private float fireDuration = Float.valueOf( host.attributes.get( fireDurationKey ) );
  private float fireDps = Float.valueOf( host.attributes.get( fireDpsKey ) );

  public BurnSkill( Defender host , BaseLevelScreen game )
  {
    super( host , game );
    currentAttachment = new ActorEffect( "actor" , "burn" , game );
  }

  @Override
  protected Bullet createBullet( Stats stats )
  {
    BurningBullet bullet = new BurningBullet( stats.name , stats , context , currentAttachment );
    bullet.setBurn( fireDuration , fireDps );
    return bullet;
  }

}
