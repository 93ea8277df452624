/*
 * Launches the bomber's loaded effect as a bomb when the animation phase completes. The effect
 * starts at the bomber's position less the mouth point of layer 0. It is added to the level stage
 * and set to its show frames. It then gets an eased move to the locked target combined with a
 * MotionSpeed. Both scale with the horizontal gap as a share of the screen width. Nothing is
 * launched when no effect is loaded.
 */
package garteto.ability;

import garteto.scene.Action;
import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.easing.Easing;
import garteto.motion.MotionCombiner;
import garteto.motion.MotionFactory;
import garteto.motion.MotionSpeed;

class BombListener implements PhaseListener {
	final BombingEnemy owner;

	BombListener(BombingEnemy bomber) {
		owner = bomber;
	}
	
	@Override
	public void onComplete(FrameAnimation source, AnimationPhase phase) {
		float xDistance = Math.abs(owner.x - owner.get(0).getMouthPoint().x - owner.lockedTarget.x);
		// 1.3 seconds for a full screen width: a 400 px gap on an 800 px wide screen gives 0.65 s.
		float duration = 1.3f * (xDistance/owner.context.getWidth());
		if(owner.effect != null){
			// Origin is the middle of the scaled frame, so a 64 px frame at scale 2 gets origin
			// 64.
			owner.effect.originX = (owner.effect.width * owner.effect.scaleX)/2f;
			owner.effect.originY = (owner.effect.height * owner.effect.scaleY)/2f;
			owner.effect.x = owner.x - owner.get(0).getMouthPoint().x;
			owner.effect.y = owner.y - owner.get(0).getMouthPoint().y;
			owner.effect.color.a = 1f;
			owner.context.levelStage.addActor(owner.effect);
			owner.effect.setFrame(owner.effect.getShowStart().frame);
			// The end point is the target's position less half its width and height.
			Action action = MotionFactory.create(owner.lockedTarget.x - owner.lockedTarget.width/2f,owner.lockedTarget.y - owner.lockedTarget.height/2f,duration).setInterpolation(Easing.EASE_OUT);
			// Scales the same way as the duration, so a half-width gap gives 310.
			MotionSpeed parabola = MotionSpeed.create(620 * (xDistance/owner.context.getWidth()), duration);
			action.setListener(new BombMotionListener(this));
			owner.effect.addAction(MotionCombiner.combine(action, parabola));
			// Playing the end phase of the bomber's own animation follows the launch.
			owner.playEnd("none", null);
		}
		
	
	}

}
