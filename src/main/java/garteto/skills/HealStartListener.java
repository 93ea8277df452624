/*
 * Runs 0.8 s after a pulse's first heal: it builds a heal particle effect using healEffectDuration
 * truncated to an int, keeps it in healParticle, and attaches a copy to the skill.
 */
package garteto.skills;

import garteto.model.ActorEffect;
import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class HealStartListener implements ActionCallback
{
  final HealSkill owner;

  HealStartListener( HealSkill healSkill )
  {
    owner = healSkill;
  }

  @Override
  public void onEvent( int type , ActionEvent evt )
  {
    owner.healParticle = new ActorEffect( "particle" , "healSource" , owner.context );
    owner.healParticle.configure( (int) owner.healEffectDuration , 0 , false , false , false , "heal" , 0 );
    owner.addAttachment( owner.healParticle.copy() );
  }
}
