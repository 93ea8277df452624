/*
 * Removes the bullet when its hit phase ends; Bullet.finishEffect installs it on a critical hit.
 */
package garteto.bullet;

import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;

class BulletRemoveCallback implements PhaseListener {
	final Bullet bullet;
	BulletRemoveCallback(Bullet bullet) {
		this.bullet = bullet;
	}

	@Override
	public void onComplete(FrameAnimation animation, AnimationPhase phase) {
		this.bullet.remove();
	}
}
