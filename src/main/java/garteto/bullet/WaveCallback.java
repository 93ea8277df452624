/*
 * Runs at the end of a wave bullet's hit phase: adds the bullet to the bullets of the lane at its
 * pathIndex, cast to Transform, and resumes its flight frames.
 */
package garteto.bullet;

import garteto.model.Transform;
import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;

class WaveCallback implements PhaseListener {
	final WaveBullet bullet;
	WaveCallback(WaveBullet bullet) {
		this.bullet = bullet;
	}

	@Override
	public void onComplete(FrameAnimation animation, AnimationPhase phase) {
		((Transform) this.bullet.game.levelStage.lanes.get(this.bullet.pathIndex)).bullets.add(this.bullet);
		this.bullet.setFrame(this.bullet.getFlight().frame);
	}
}
