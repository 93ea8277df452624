package garteto.bullet;

import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;

class FreezeCallback implements PhaseListener {
	final FreezeBullet bullet;
	FreezeCallback(FreezeBullet bullet) {
		this.bullet = bullet;
	}

	@Override
	public void onComplete(FrameAnimation animation, AnimationPhase phase) {
		this.bullet.remove();
		// Freeze applies regardless of health. freezeDuration is truncated to int, and the two flags are
		// the target's isEating and its negation.
		this.bullet.attachment.configure(
				(int) this.bullet.freezeDuration,
				0.0F, 
				false,
				this.bullet.target.isEating(),
				!this.bullet.target.isEating(), 
				"freeze", 
				1);
		this.bullet.target.addAttachment(this.bullet.attachment.copy());
		this.bullet.game.screen.game.dispatchEvent("Freeze", this.bullet.game, this.bullet.target);
	}
}
