package garteto.ability;

import garteto.scene.Action;
import garteto.scene.ActionListener;
import garteto.bullet.PlainBullet;
import garteto.creature.Creature;
import garteto.model2.Stats;

class BulletHitListener implements ActionListener {
	final IsopodEnemy owner;
	private final PlainBullet bullet;
	private final Creature target;
	private final Stats hit;

	BulletHitListener(IsopodEnemy tmp0, PlainBullet tmp, Creature tmp2, Stats tmp3) {
		owner = tmp0;
		bullet = tmp;
		target = tmp2;
		hit = tmp3;
	}
	
	@Override
	public void onComplete(Action action) {
		// Damage is subtracted from health directly at full power, bypassing the target's
		// takeDamage.
		bullet.finish(true);
		if (target != null) {
			target.getData().health -= hit.power;
		}
	}

}
