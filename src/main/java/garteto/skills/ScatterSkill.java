/*
 * Moves right with a speed that grows by acceleration every frame, spawning pooled SmallBubble
 * actors once speed passes 100, and sets the host's health to zero when it reaches the screen
 * width. destroy marks the skill finished and stops the motion. onStop, onStart and onResume are
 * empty, so the base timer never starts.
 */
package garteto.skills;

import com.badlogic.gdx.math.MathUtils;

import garteto.anim.SmallBubble;
import garteto.model.Defender;
import garteto.editor.BaseLevelScreen;
import garteto.scene.Actor;

public class ScatterSkill extends BaseSkill implements garteto.defenders.Mine, garteto.defenders.PassiveDefender
{
  private boolean destroyed = false;
  public int speed = 40;
  public int acceleration = 10;

  public ScatterSkill( Defender host , BaseLevelScreen game )
  {
    super( host , game );
    hideHealthBar();
    originX = width;
    originY = height / 1.5f;
    scaleX = 2.0f;
    scaleY = 2.0f;
    // The screen and pool are static, so each new ScatterSkill resets the pool shared by all
    // instances.
    SmallBubble.screen = game;
    SmallBubble.resetPool();
  }

  @Override
  public void onStop()
  {
  }

  @Override
  public void onStart()
  {
  }

  @Override
  public void onResume()
  {
  }

  @Override
  public void destroy()
  {
    destroyed = true;
    setFinished( true );
    removeOnEnd = false;
    super.destroy();
  }

  @Override
  public void act( float delta )
  {
    super.act( delta );
    if ( !destroyed )
    {
      x += speed * delta;
      // Speed grows per frame, not per second: from 40 with acceleration 10, it passes 100 on the
      // seventh frame (110), whatever the frame time.
      speed += acceleration;
      if ( x >= context.getWidth() )
        host.health = 0;
      else if ( speed > 100 )
      {
        // From then on acceleration itself rises by 10 each frame.
        acceleration += 10;
        for( int i = 0 ; i < 5 ; i++ )
        {
          SmallBubble bubble = SmallBubble.obtain();
          // Null results from obtain are skipped.
          if ( bubble != null )
          {
            // Bubble i is scattered within ±2i around a point half a width left of x, and around
            // mid-height minus 10 vertically.
            bubble.x = MathUtils.random( x - width / 2 - ( i * 2 ) , x - width / 2 + ( i * 2 ) );
            bubble.y = MathUtils.random( y + height / 2 - ( i * 2 ) - 10 , y + height / 2 + ( i * 2 ) - 10 );
            context.addActor( ( Actor ) bubble );
            bubble.spawn();
          }
        }
      }
    }
  }
}
