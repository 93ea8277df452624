/*
 * A shooting skill that fires SpeedBullets, each given the host's attacker_block_duration
 * attribute as its speed.
 */
package garteto.skills;

import garteto.bullet.Bullet;
import garteto.bullet.SpeedBullet;
import garteto.model.Defender;
import garteto.model.Stats;
import garteto.editor.BaseLevelScreen;

public class DurationBulletSkill extends BaseSkill
{
  private String blockDurationKey = "attacker_block_duration";

  public DurationBulletSkill( Defender host , BaseLevelScreen game )
  {
    super( host , game );
  }
  
  @Override
  protected Bullet createBullet( Stats stats )
  {
    SpeedBullet bullet = new SpeedBullet( "bullet" + stats.name , stats , context );
    // The attribute is parsed on every shot, so a bad value throws when a bullet fires, not at
    // construction.
    bullet.setSpeed( Float.valueOf( host.attributes.get( blockDurationKey ) ) );
    return bullet;
  }

}
