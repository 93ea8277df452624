/*
 * Heals nearby defenders on a repeating action built in the constructor, which calls healAllies
 * every healInterval seconds, starting after one interval. Each living defender in range that is
 * below its initial health gets healAmount back, capped at that initial value; its damage layers
 * are updated and a heal event is dispatched. onStop is empty, so the base shooting timer never
 * starts.
 */
package garteto.skills;

import java.util.Vector;

import garteto.model.ActorEffect;
import garteto.model.Defender;
import garteto.model.Transform;
import garteto.editor.BaseLevelScreen;
import garteto.tween.Action;

public class HealSkill extends BaseSkill
{

  ActorEffect healParticle;
  
  private String healAmountKey = "heal_amount";
  private String healIntervalKey = "heal_interval";
  float healEffectDuration = 3;
  private boolean healing = false;
  private float healInterval = Float.valueOf( host.attributes.get( healIntervalKey ) );
  private float healAmount = Float.valueOf( host.attributes.get( healAmountKey ) );
  private Action healAction;
  
  public HealSkill( Defender host , BaseLevelScreen game )
  {
    super( host , game );
    // Kept in healAction so releaseResources can kill it; otherwise the pulses would keep calling
    // healAllies.
    healAction = Action.call( new HealPulseListener( this ) ).delay( healInterval ).repeat( -1 , healInterval ).start( game.screen.game.ticker );
  }
  
  private void startHealEffect()
  {
    if ( !healing )
    {
      // healAllies clears this flag at the start of each pulse, so at most one particle start is
      // scheduled per pulse.
      healing = true;
      Action.call( new HealStartListener( this ) ).delay( 0.8f ).start( context.screen.game.ticker );
    }
  }

  final void healAllies()
  {
    if ( animating )
    {
      // The radius is the host's attackRange; healEffectDuration is only passed to the particle setup.
      float radius = host.attackRange;
      healing = false;
      for( int i = 0 ; i < context.levelStage.lanes.size() ; i++ )
      {
        Vector targets = ( ( Transform ) context.levelStage.lanes.get( i ) ).defenders;
        if ( targets.size() != 0 )
        {
          for( int j = 0 ; j < targets.size() ; j++ )
          {
            // Each entry in a lane's defenders list is cast to BaseSkill, so those lists must hold
            // only BaseSkill actors.
            BaseSkill target = ( BaseSkill ) targets.get( j );
            if ( target.getData().health > 0 ) 
              if ( target.x < x + radius && target.x > x - radius && target.y > y - radius && target.y < y + radius )
                if ( target.host.health < target.getInitialHealth() )
                {
                  startHealEffect();
                  playAnimation( "none" , new HealEndListener( this ) );
                  Action.call( new HealListener( this , target ) ).delay( 1.1f ).start( context.screen.game.ticker );
                  float newHealth = target.host.health + healAmount;
                  // Example: initial health 100, health 70, healAmount 50 gives 120, capped to
                  // 100; with initial 100, step 25 and new health 60, hideLayers gets (100 − 60) /
                  // 25 = 1.6, truncated to 1.
                  if ( newHealth > target.getInitialHealth() )
                    newHealth = target.getInitialHealth();
                  // Damage layers left shown: the health still missing in whole steps.
                  target.hideLayers( ( int ) ( ( target.getInitialHealth() - newHealth ) / target.getHealthStep() ) );
                  target.host.health = newHealth;
                  context.screen.game.dispatchEvent( "heal" , context , target );
                }
          }
        }
      }
    }
  }

  @Override
  public void releaseResources()
  {
    if ( healAction != null )
      healAction.kill();
  
    super.releaseResources();
  }
  
  @Override
  public void onStop()
  {
  }
}
