package garteto.skills;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

/**
 * Runs when the swallow tween ends. It deals one hit at swallowPower, then puts the host's
 * original power back.
 */
class SwallowListener implements ActionCallback
{
  final EatSkill owner;

  SwallowListener( EatSkill owner )
  {
    this.owner = owner;
  }

  @Override
  public void onEvent( int type , ActionEvent evt )
  {
    owner.host.bullets.get( 0 ).power = owner.swallowPower;
    // The damage reads the host's shared first bullet Stats while it is boosted.
    owner.prey.takeDamage( owner.host.bullets.get( 0 ) , false );
    owner.host.bullets.get( 0 ).power = owner.originalPower;
    owner.context.screen.game.dispatchEvent( "Swallow" , owner.context , owner.prey );
  }
}
