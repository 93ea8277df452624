package garteto.bullet;

import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;

class BurnCallback implements PhaseListener {
	final BurningBullet bullet;
	BurnCallback(BurningBullet bullet) {
		this.bullet = bullet;
	}

	@Override
	public void onComplete(FrameAnimation animation, AnimationPhase phase) {
		// Burn applies only if the target still has health. aimX is truncated to int, and a copy
		// is added so the shared manager can be reconfigured.
		this.bullet.remove();

		if (this.bullet.target.getData().health > 0.0F) {
			this.bullet.manager.configure(
					(int) this.bullet.aimX,
					this.bullet.aimY,
					false, 
					false,
					false, 
					"burning", 
					1);
			this.bullet.target.addAttachment(this.bullet.manager.copy());
		}
	}
}
