/*
 * Like BurningBullet, except FreezeCallback applies a freeze at hit end; no hit sound plays. Call
 * setFreezeDuration first, since freezeDuration defaults to 0.
 */
package garteto.bullet;

import garteto.model.ActorEffect;
import garteto.model.Stats;
import garteto.editor.BaseLevelScreen;

public class FreezeBullet extends Bullet {
	float freezeDuration;

	public FreezeBullet(String regionName, Stats st, BaseLevelScreen game, ActorEffect attachment) {
		super(regionName, st, game, attachment);
	}

	@Override
	public void finish(boolean critical) {
		this.stopped = true;

		if(critical) {
			getHitEnd().listener = new FreezeCallback(this);
			setFrame(getHit().frame);
		} else {
			remove();
		}
	}


	public void setFreezeDuration(float freezeDuration) {
		this.freezeDuration = freezeDuration;
	}
}
