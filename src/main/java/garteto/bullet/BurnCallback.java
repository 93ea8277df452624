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
		// Burn applies only if the target still has health. burnDuration is truncated to int, and a copy
		// is added so the shared attachment can be reconfigured.
		this.bullet.remove();

		if (this.bullet.target.getData().health > 0.0F) {
			this.bullet.attachment.configure(
					(int) this.bullet.burnDuration,
					this.bullet.burnDps,
					false, 
					false,
					false, 
					"burning", 
					1);
			this.bullet.target.addAttachment(this.bullet.attachment.copy());
		}
	}
}
