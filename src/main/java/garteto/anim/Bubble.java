package garteto.anim;

import garteto.tween.Action;
import garteto.tween.Sequence;
import garteto.easing.Ease;
import garteto.editor.BaseLevelScreen;
import garteto.actors.ImageActor;

//** bubble actor with a short animation

//** bubbles are pooled: obtain() hands out at most 150 of them, resetPool() refills the pool
public class Bubble extends ImageActor
{
    /**
     * resetPool() must run before obtain(), or this pool is null. The static screen must also be set
     * before any Bubble is built, because the constructor reads its resources.
     */
    protected static com.badlogic.gdx.utils.Pool pool;
    /**
     * Number of bubbles that may still be handed out: obtain() takes one, remove() gives one back,
     * and resetPool() sets it back to 150.
     */
    public static int available = 150;
	public static BaseLevelScreen screen;
/**
 * Ctor
 */
	public Bubble() 
	{
		super("", screen.screen.game.gameContext.assets.getAtlas().findRegion("bubble"));
	}

    /**
     * this function create and trigger the animation of the bubble (move + scale down + rotate and then remove)
     */
	public void spawn()
	{
		// Each spawn gets a 0.4–0.8 s duration, a rightward drift of 0–50 and a vertical drift of
		// ±20. It also gets a bluish random tint and a starting scale of 0.1–0.4.
		float duration = com.badlogic.gdx.math.MathUtils.random(0.4f, 0.8f);
		float offsetX = com.badlogic.gdx.math.MathUtils.random(0, 50);
		float offsetY = com.badlogic.gdx.math.MathUtils.random(-20, 20);
		color.a = com.badlogic.gdx.math.MathUtils.random(0.5f, 0.8f);
		color.r = com.badlogic.gdx.math.MathUtils.random(0.5f, 0.6f);
		color.g = com.badlogic.gdx.math.MathUtils.random(0.5f, 0.7f);
		color.b = com.badlogic.gdx.math.MathUtils.random(0.6f, 1f);
		scaleX = scaleY = com.badlogic.gdx.math.MathUtils.random(0.1f, 0.4f);

        Sequence sequence = Sequence.createParallel()
            .push(Action.to(this, 1, duration).targetRelative(offsetX, offsetY)
        .ease(Ease.IN))
        .push(Action.to(this, 8, duration).target(0, 0))
        .push(Action.to(this, 2, duration).targetRelative(com.badlogic.gdx.math.MathUtils.random(150, 360)))
        .push(Action.to(this, 4, duration/2).target(0)
        .ease(Ease.IN))
        .setCallback(new BubbleListener(this));
        
		sequence.start(screen.screen.game.ticker);
	}
	
	/**
	 * Returns null once 150 bubbles are out, so callers must check the result.
	 */
	public static Bubble obtain() {
		Bubble res = null;
		if (available > 0) {
			available--;
			res = (Bubble)pool.obtain();
		}
		return res;
	}
	
	/**
	 * Resets the count to 150 and replaces the pool with a new BubblePool whose capacity and max
	 * are both 150.
	 */
	public static void resetPool () {
		available = 150;
		if (pool != null) pool.clear();
		pool = new BubblePool(150, 150);
	}


    /**
     * returns the bubble to the pool before removing it
     */
    @Override
    public void remove()
    {
        // Each call frees the bubble and adds one to available, so remove() should run exactly
        // once per obtain().
        pool.free(this);
        available++;
        super.remove();
    }

}
