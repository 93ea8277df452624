/*
 * Callback of HealSkill's repeating action: each pulse runs healAllies.
 */
package garteto.skills;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class HealPulseListener implements ActionCallback
{
  final HealSkill owner;

  HealPulseListener( HealSkill healSkill )
  {
    owner = healSkill;
  }

  @Override
  public void onEvent( int type , ActionEvent evt )
  {
    owner.healAllies();
  }
}
