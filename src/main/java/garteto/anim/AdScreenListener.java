/*
 * On the icon's last-frame event, stops it and schedules DelayedHideListener after a whole-number
 * delay of 0, 1 or 2 on the game ticker.
 */
package garteto.anim;

import garteto.tween.Action;

class AdScreenListener implements PhaseListener
{
	final AdScreen screen;
	
	AdScreenListener(AdScreen screen)
	{
		this.screen = screen;
	}
	@Override
	public void onComplete(FrameAnimation animation, AnimationPhase phase) {
		animation.stop();
		Action.call(new DelayedHideListener(this, animation)).delay(com.badlogic.gdx.math.MathUtils.random(0, 2)).start(screen.screen.screen.game.ticker);
	}

}
