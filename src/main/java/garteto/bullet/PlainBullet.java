/*
 * Bullet whose act only advances animation frames, so it never moves itself after place.
 */
package garteto.bullet;

import garteto.model.Stats;
import garteto.editor.BaseLevelScreen;

public class PlainBullet extends Bullet {

	public PlainBullet(String regionName, Stats st, BaseLevelScreen game) {
		super(regionName, st, game, null);
	}
	
	@Override
	public void act(float dt) {
		playAnimation(dt);
	}

}
