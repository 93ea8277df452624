package garteto.bullet;

import garteto.model.Stats;
import garteto.anim.Bubble;
import garteto.editor.BaseLevelScreen;
import garteto.scene.Actor;

public class TrailBullet extends Bullet {
	private int frameCounter = 0;

	public TrailBullet(String regionName, Stats st, BaseLevelScreen game) {
		super(regionName, st, game, null);

		// Bubble.screen is static, so the most recently built TrailBullet sets it for every bubble.
		Bubble.screen = this.game;
	}

	@Override
	public void act(float dt) {
		playAnimation(dt);

		// leave a bubble behind every other frame
		if (frameCounter > 1) {
			// obtain can give null, in which case no bubble spawns but the counter still resets.
			Bubble bubble = Bubble.obtain();

			if (bubble != null) {
				// Each bubble appears 5 right of the bullet's centre.
				bubble.x = this.x+ this.width / 2.0f + 5.0f;
				bubble.y = this.y+ this.height / 2.0f
						+ com.badlogic.gdx.math.MathUtils.random(0, 10);
				this.game.addActor((Actor) bubble);
				bubble.spawn();
			}

			frameCounter = 0;
		}

		frameCounter += 1;

	}
}
