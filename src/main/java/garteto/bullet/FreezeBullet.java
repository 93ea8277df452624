package garteto.bullet;

import garteto.model2.ActorEffect;
import garteto.model2.Stats;
import garteto.editor.BaseLevelScreen;

public class FreezeBullet extends Bullet {
	float power;

	public FreezeBullet(String regionName, Stats st, BaseLevelScreen game, ActorEffect manager) {
		super(regionName, st, game, manager);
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


	public void setPower(float power) {
		this.power = power;
	}
}
