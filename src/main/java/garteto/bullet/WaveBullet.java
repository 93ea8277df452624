/*
 * Bullet that weaves as it flies. On a critical hit it plays its hit phase, and WaveCallback then
 * puts it into its lane's bullet list and back on flight frames rather than removing it.
 */
package garteto.bullet;

import garteto.model.Stats;
import garteto.editor.BaseLevelScreen;

public class WaveBullet extends Bullet {
	private float phase;
	private float amplitude;
	int pathIndex;

	public WaveBullet(String regionName, Stats st, BaseLevelScreen game) {
		super(regionName, st, game, null);
		this.phase = 0.0F;
		this.amplitude = 250.0F;
		this.pathIndex = -1;
	}

	/**
	 * pathIndex starts at -1; set a valid lane index before a critical hit, since WaveCallback
	 * looks up the lane by it.
	 */
	public void setPathIndex(int index) {
		this.pathIndex = index;
	}

	public int getPathIndex() {
		return this.pathIndex;
	}

	@Override
	public void finish(boolean critical) {
		this.finishEffect(critical, "none");
	}

	/**
	 * A non-critical finish does nothing, and stopped is never set here, so the bullet keeps
	 * moving through its hit phase.
	 */
	@Override
	public void finishEffect(boolean critical, String effect) {
		if (critical) {
			this.getHitEnd().listener = new WaveCallback(this);
			this.game.screen.game.gameContext.assets.playSound(effect, this.game);
			this.setFrame(this.getHit().frame);
		}
	}

	/**
	 * Uses Bullet's finishEffect, which stops the bullet and ends with its removal.
	 */
	public void finishWithoutEffect(boolean critical) {
		super.finishEffect(critical, "none");
	}

	@Override
	public void act(float dt) {
		// Skips Bullet.act, so speedScale has no effect here. phase grows 0.4 per frame, not per
		// second, adding a circular swing of radius 250 per second on top of speedX.
		if ((!this.stopped) && (this.moving.booleanValue())) {
			// At phase 0, with speedX 100 and dt 0.02, x gains 2 and y gains 0.02 × 250 = 5.
			this.x = ((float) (this.x + dt
					* (this.bulletType.speedX + Math.sin(this.phase)
							* this.amplitude)));
			this.y = ((float) (this.y + dt
					* (Math.cos(this.phase) * this.amplitude)));
			
			this.phase = ((float) (this.phase + 0.4D));
		}

		super.playAnimation(dt);
	}
}
