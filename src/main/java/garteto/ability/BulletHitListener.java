/*
 * Lands a bullet fired back by the isopod. When its move completes, the bullet finishes and the
 * prey loses the hit's raw power. No multiplier or clamp is applied.
 */
package garteto.ability;

import garteto.scene.Action;
import garteto.scene.ActionListener;
import garteto.bullet.PlainBullet;
import garteto.creature.Creature;
import garteto.model.Stats;

class BulletHitListener implements ActionListener {
	final IsopodEnemy owner;
	private final PlainBullet bullet;
	private final Creature target;
	private final Stats hit;

	BulletHitListener(IsopodEnemy isopod, PlainBullet arrow, Creature prey, Stats hitStats) {
		owner = isopod;
		bullet = arrow;
		target = prey;
		hit = hitStats;
	}
	
	@Override
	public void onComplete(Action action) {
		bullet.finish(true);
		// A null prey still has its bullet finished, and no damage is dealt.
		if (target != null) {
			target.getData().health -= hit.power;
		}
	}

}
