/*
 * Spawns an animated coin that hops sideways along a random arc, then flies to the screen's coin
 * counter when collected. The constructor starts the appear arc. Its callback, CoinBounceListener,
 * schedules an automatic collect() three seconds later. collect() runs its body only once: it
 * plays a sound, starts the flight sequence and reports the coin to the game.
 * CoinFlightDoneListener then detaches the group from the screen's coinFlights. hit() answers for
 * a padded box around the coin image.
 */
package garteto.anim;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import garteto.easing.AccelerateInterpolation;
import garteto.easing.Ease;
import garteto.editor.GameScreen;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import garteto.scene.Actor;
import garteto.scene.Group;
import garteto.tween.Action;
import garteto.tween.Sequence;

public class CoinFlight extends Group {
	
	FrameAnimation coinImage;
	GameScreen screen;
	
	/**
	 * Guards collect() so that a tap and the delayed auto-collect cannot both fly the coin or
	 * count it twice.
	 */
	private boolean collected = false;
	
	public CoinFlight(float x, float y, String animName, GameScreen scr) {
		screen = scr;
		
		coinImage = new FrameAnimation("", scr.screen.game.gameContext.assets.getAtlas().findRegions("coinAnim"));
		
		coinImage.play();
		
		coinImage.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		coinImage.originX = coinImage.width / 2;
		coinImage.originY = coinImage.height / 2;
		
		coinImage.x = x - 30;
		coinImage.y = y;
		
		addActor(coinImage);
		
		playAppear();
		
		scr.screen.game.gameContext.assets.playSound("coinAppear", scr);
	}
	
	public void collect(){
		if (!collected) {
			
			screen.screen.game.gameContext.assets.playSound("coinPickUp", screen);
			
			collected = true;
			
			Vector2 target = screen.getCoinCounter().coinCenter;
			
			// The flight ends 20 left of and 15 below the counter's centre point.
			float dx = target.x - 20;
			float dy = target.y - 15;
					
			float distX = dx - coinImage.x;
			float distY = dy - coinImage.y;
			
			// The curve's control point sits past the midpoint by a fifth of the x distance, which
			// bows the path. For a distX of 100 it lies 70 along.
			float curveX = coinImage.x + distX / 2 + distX / 5;
			float curveY = coinImage.y + distY / 2;
			
			float len = (float)Math.sqrt(distX * distX + distY * distY);
					
			// The duration scales with the straight-line distance: 500 units takes 0.6 s, and 250
			// units takes 0.3 s.
			float duration = len / 500 * 0.6f;
			
			Sequence.createSequence()
				.push(Action.to(coinImage, 8, duration).target(0.5f, 0.5f).ease(Ease.OUT))	
				.push(Action.to(coinImage, 1, duration).target(dx, dy)
						.curveTo(curveX, curveY))
						.setCallback(new CoinFlightDoneListener(this))
						.start(screen.screen.game.ticker);			
				
			 // Reports one coin from the coin's start position along with the flight duration.
			 screen.screen.game.tryCollect(1, new Vector2(coinImage.x, coinImage.y), duration);			
		}
	}
	
	@Override
	public Actor hit (float x, float y) {
		// The touch box extends 20 units beyond the image on every side, so small coins are easier
		// to tap.
		if (x >= coinImage.x - 20 && x <= coinImage.x + coinImage.width + 20 && y >= coinImage.y - 20 && y <= coinImage.y + coinImage.height + 20)
			return this;
		else
			return null;
	}
	
	private void playAppear(){
		// The direction is left or right with equal odds, and the horizontal distance is 20 to 50
		// units.
		float offX = (MathUtils.random() > 0.5f)?-1:1;
		
		offX *= MathUtils.random(20, 50); 
		float offY = MathUtils.random(50, 80); 		
		
		float dur = MathUtils.random(1, 1.5f);
		
		float angle = MathUtils.random(-720, 720);
		
		// The coin moves offX relative to its start along a curve whose control point is offX/2
		// across and 50 to 80 up.
		Sequence.createSequence()
			.push(Action.to(coinImage, 1, dur).targetRelative(offX, 0).curveTo(offX / 2, offY).ease(AccelerateInterpolation.DEFAULT))
			.setCallback(new CoinBounceListener(this))
			.start(screen.screen.game.ticker);
	}
}
