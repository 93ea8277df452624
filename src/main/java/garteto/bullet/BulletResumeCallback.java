/*
 * Installed by Bullet.place on the end of the launch phase: sets the bullet moving and switches it
 * to its flight frames.
 */
package garteto.bullet;

import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;

class BulletResumeCallback implements PhaseListener {
	final Bullet bullet;
	BulletResumeCallback(Bullet bullet) {
		this.bullet = bullet;
	}

	@Override
	public void onComplete(FrameAnimation animation, AnimationPhase phase) {
		this.bullet.moving = true;
		this.bullet.setFrame(this.bullet.getFlight().frame);
	}
}
