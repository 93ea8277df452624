/*
 * Bullet whose critical hit runs BurnCallback at hit end to apply a burn to the target, rather
 * than only removing; no hit sound plays. Call setBurn first, since burnDuration and burnDps
 * default to 0.
 */
package garteto.bullet;

import garteto.model.ActorEffect;
import garteto.model.Stats;
import garteto.editor.BaseLevelScreen;

public class BurningBullet extends Bullet {
	float burnDuration;
	float burnDps;

	public BurningBullet(String regionName, Stats st, BaseLevelScreen game, ActorEffect attachment) {
		super(regionName, st, game, attachment);
	}

	@Override
	public void finish(boolean critical) {
		this.stopped = true;

		if(critical) {
			getHitEnd().listener = new BurnCallback(this);
			setFrame(getHit().frame);
		} else {
			remove();
		}
	}


	public void setBurn(float burnDuration, float burnDps) {
		this.burnDuration = burnDuration;
		this.burnDps = burnDps;
	}
}
