package garteto.anim;

import garteto.actions.Action;

class AdScreenListener implements PhaseListener
{
	final AdScreen screen;
	
	AdScreenListener(AdScreen screen)
	{
		this.screen = screen;
	}
	@Override
	public void onPhaseEnd(FrameAnimation animation, AnimationPhase phase) {
		// Stops the icon on its last frame. After a random whole value from 0 to 2,
		// DelayedHideListener rewinds it to frame 0.
		animation.stop();
		((Action)Action.run(new DelayedHideListener(this, animation)).setValue((float) com.badlogic.gdx.math.MathUtils.random(0, 2))).start(screen.game.game.app.updatables);
	}

}
