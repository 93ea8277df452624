package garteto.skills;

import java.util.Vector;

import garteto.actions.ScaleAction;
import garteto.model.Defender;
import garteto.model.Transform;
import garteto.easing.Easing;
import garteto.editor.BaseLevelScreen;
import garteto.ability.SegmentedEnemy;
import garteto.tween.Action;

/**
 * A skill whose destroy does not call super.destroy; it plays the blowfish animation and grows to
 * triple scale over 2.2 seconds, and the listener chain finishes it later.
 */
public class BlowfishSkill extends BaseSkill implements garteto.defenders.Blocker
{

  private ScaleAction growAction;

  public BlowfishSkill( Defender host , BaseLevelScreen game )
  {
    super( host , game );
    hideHealthBar();
  }

  @Override
  public void destroy()
  {
    playAnimation( "blowFish", new BlowfishListener( this ) );
    // The origin is centred so the scale tween grows the sprite around its middle.
    originX = width / 2;
    originY = height / 2;
    Action.to( this , 8 , 2.2f ).target( 3f , 3f ).ease( Easing.EASE_IN_OUT ).start( context.screen.game.ticker );
    growAction = ScaleAction.create( 3f , 3f , 2.2f );
  }

  // Damages every enemy inside the square around this skill
  final void hitEnemiesInRange()
  {
    for( int i = 0 ; i < context.levelStage.lanes.size() ; i++ )
    {
      Vector enemies = ( ( Transform ) context.levelStage.lanes.get( i ) ).attackers;
      if ( enemies.size() != 0 )
      {
        for( int j = 0 ; j < enemies.size() ; j++ )
        {
          SegmentedEnemy enemy = (SegmentedEnemy) enemies.get( j );
          // The host's attackRange is used as a half-width on both axes, so the area is a square of
          // side 2 × height. Enemies exactly on an edge are not hit.
          if ( enemy.x < x + host.attackRange && enemy.x > x - host.attackRange && enemy.y > y - host.attackRange && enemy.y < y + host.attackRange )
          {
            // host.bullets must hold at least one Stats.
            enemy.takeDamage( host.bullets.get( 0 ) , false );
            if ( enemy.getData().health <= 0 )
              context.screen.game.dispatchEvent( "Kill_With_Blowfish" , context , enemy );
          }
        }
      }
    }
  }
}
