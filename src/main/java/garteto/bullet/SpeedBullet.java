package garteto.bullet;

import garteto.model.Stats;
import garteto.editor.BaseLevelScreen;

/**
 * Bullet without an effect attachment; the speed set here is stored only.
 */
public class SpeedBullet extends Bullet {

	private float speed;

	public SpeedBullet(String regionName, Stats st, BaseLevelScreen game) {
		super(regionName, st, game, null);
	}


	public void setSpeed(float speed) {
		this.speed = speed;
	}
}
