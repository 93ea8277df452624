/*
 * Short-lived pooled bubble sprite. obtain() hands one out while the shared counter is positive,
 * and spawn() starts parallel tweens with random duration, offset and scale. When they finish,
 * SmallBubbleListener frees the bubble into the pool and raises the counter. resetPool() must run
 * before obtain(), and the static screen must be set before the pool builds an instance.
 */
package garteto.anim;

import garteto.tween.Action;
import garteto.tween.Sequence;
import garteto.easing.Ease;
import garteto.editor.BaseLevelScreen;
import garteto.actors.ImageActor;

public class SmallBubble extends ImageActor{
	/**
	    * Ctor
	    */
		SmallBubble() 
	    {
			// The static screen must be set before the pool creates any instance.
			super("", screen.screen.game.gameContext.assets.getAtlas().findRegion("smallBubble"));
	    }
		
		
		/**
		    * this function create and trigger the animation of the bubble (move + scale + rotate and then back to the pool)
		    */
		    public void spawn()
		    {
				// Duration falls between 0.4 and 0.8 and is shared by all three tweens, so they
				// end together.
				float duration = com.badlogic.gdx.math.MathUtils.random(0.4f, 0.8f);
				// The integer overloads return whole numbers inclusive of both bounds: offsetX is
				// 0 to 50 and offsetY is -50 to 50.
				float offsetX = com.badlogic.gdx.math.MathUtils.random(0, 50);
				float offsetY = com.badlogic.gdx.math.MathUtils.random(-50, 50);
				scaleX = scaleY= com.badlogic.gdx.math.MathUtils.random(0.1f, 0.4f);
					
		        Sequence sequence = Sequence.createParallel()
		            .push(Action.to(this, 1, duration).targetRelative(offsetX, offsetY)
		        .ease(Ease.OUT))
		        .push(Action.to(this, 8, duration).targetRelative(0.3f, 0.3f))
		        .push(Action.to(this, 4, duration).target(0)
		        .ease(Ease.OUT))
		        .setCallback(new SmallBubbleListener(this));
		        
				sequence.start(screen.screen.game.ticker);
			}
			/**
			 * Returns null once 150 bubbles are out, so callers must check for null before calling
			 * spawn().
			 */
			public static SmallBubble obtain() {
				SmallBubble res = null;
				if (available > 0) {
					available--;
					res = (SmallBubble)pool.obtain();
				}
				return res;
			}
			
			/**
			 * Builds a fresh pool and restores the count to 150. A bubble still playing is freed
			 * into the new pool when its tweens end.
			 */
			public static void resetPool () {
				available = 150;
				if (pool != null) pool.clear();
				pool = new SmallBubblePool(150, 150);
			}
		    



		    public static int available = 150;
		    static com.badlogic.gdx.utils.Pool pool;
		    public static BaseLevelScreen screen;
	}
