package garteto.bullet;

import garteto.model2.ActorEffect;
import garteto.model2.Stats;
import garteto.editor.BaseLevelScreen;

public class BurningBullet extends Bullet {
	float aimX;
	float aimY;

	public BurningBullet(String regionName, Stats st, BaseLevelScreen game, ActorEffect manager) {
		super(regionName, st, game, manager);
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


	public void setAim(float aimX, float aimY) {
		this.aimX = aimX;
		this.aimY = aimY;
	}
}
