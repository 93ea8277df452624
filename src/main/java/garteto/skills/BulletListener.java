/*
 * Tween callback run when EffectListener's squash sequence ends. It fires one bullet for each
 * Stats in the host's bullets list, through the skill's createBullet so subclasses choose the
 * bullet type, and adds each bullet to the level stage and to the host's lane.
 */
package garteto.skills;


import garteto.anim.CharacterXmlParser;
import garteto.bullet.Bullet;
import garteto.model.Stats;
import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class BulletListener implements ActionCallback
{

  final EffectListener owner;

  BulletListener( EffectListener owner )
  {
    this.owner = owner;
  }

  @Override
  public void onEvent( int type , ActionEvent event )
  {
    for( Stats stat : owner.owner.host.bullets )
    {
      // A bullet is only made when the first layer has a mouth point; without one this tick fires
      // nothing.
      if ( owner.owner.layers != null && owner.owner.layers.get( 0 ) != null && ( ( CharacterXmlParser ) owner.owner.layers.get( 0 ) ).getMouthPoint() != null )
      {
        Bullet bullet = owner.owner.createBullet( stat );
        owner.owner.context.levelStage.addActor( bullet );
        owner.owner.context.levelStage.addProjectile( bullet , owner.owner.host.lane );
        // fired from the mouth point of the first layer
        bullet.place( owner.owner.x + //
            ( ( CharacterXmlParser ) owner.owner.layers.get( 0 ) ).getMouthPoint().x , //
            owner.owner.y//
                + ( ( CharacterXmlParser ) owner.owner.layers.get( 0 ) ).getMouthPoint().y - bullet.height / 2 );
        // Resets the pivot that EffectListener moved to mid-height for the squash.
        owner.owner.originY = 0;
      }
    }
  }
}
