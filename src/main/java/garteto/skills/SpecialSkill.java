package garteto.skills;

import garteto.bullet.Bullet;
import garteto.bullet.WaveBullet;
import garteto.creature.Creature;
import garteto.model.Defender;
import garteto.model.Stats;
import garteto.editor.BaseLevelScreen;
import garteto.ability.SegmentedEnemy;
import garteto.tween.Action;

/**
 * A wave bullet skill whose special moves it back one grid column while a special animation plays.
 */
public class SpecialSkill extends BaseSkill implements garteto.defenders.SpecialDefender
{
  private boolean hasSpecial = true;
  private String specialRangeKey = "special_range";
  boolean special = false;
  private float specialRange = Float.valueOf( host.attributes.get( specialRangeKey ) );

  public SpecialSkill( Defender host , BaseLevelScreen game )
  {
    super( host , game );
  }

  @Override
  protected Bullet createBullet( Stats stats )
  {
    return new WaveBullet( "bullet" + stats.name , stats , context );
  }
  
  public void useSpecial( Creature target )
  {
    if ( animating )
    {
      special = true;
      // The special runs only if cell column - 1 in the same row can be taken. That cell is
      // reserved here; SpecialEndListener frees the old cell and then decrements column.
      hasSpecial = context.levelStage.grid.occupyCell( column - 1 , row , false );
      if ( hasSpecial )
      {
        context.levelStage.grid.blockCell( column - 1 , row );

        onStart();

        // Turning animating off blocks new specials and loops until SpecialEndListener turns it
        // back on.
        animating = false;
        playAnimation( "none" , new SpecialStartListener( this ) );
        if ( target != null )
        {
          ( ( SegmentedEnemy ) target ).playStart( "none" );
          ( ( SegmentedEnemy ) target ).setTarget( null );
        }
        // moves one cell back
        float offset = -context.levelStage.grid.cellWidth;
        setEnabled( true );
        // savedX shifts by the same offset as the tween, so both agree on the new column.
        savedX += offset;
        Action.to( this , 1 , 0.2f ).targetRelative( offset , 0 ).start( context.screen.game.ticker );
      }
      else
        special = false;
    }
  }

  /** False while a special's cell move is blocked; ElectricBoltAbility spares such a defender. */
  public boolean hasSpecial()
  {
    return hasSpecial;
  }

  public boolean isUsingSpecial()
  {
    return special;
  }
  
  public float getSpecialRange()
  {
    // The range is stored in cells. Example: 2.5 cells at a cellWidth of 80 gives 200.
    return specialRange * context.levelStage.grid.cellWidth;
  }

}
