// Stand-in for the engine's ParticleEffect: keeps state only (no particles are simulated).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;

public class ParticleEffect {
	public String name;
	public float x, y;
	public boolean running;

	public ParticleEffect() {
	}

	public void load(FileHandle effectFile, TextureAtlas atlas) {
		load(effectFile);
	}

	public void load(FileHandle effectFile, FileHandle imagesDir) {
		load(effectFile);
	}

	private void load(FileHandle effectFile) {
		try {
			effectFile.read().close();
		} catch (IOException ex) {
			throw new GdxRuntimeException("Error loading effect: " + effectFile, ex);
		}
		name = effectFile.name();
	}

	public void start() {
		running = true;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Draws, advancing by delta. */
	public void draw(SpriteBatch batch, float delta) {
		if (running) SpriteBatch.record("particle:" + name, x, y);
	}

	/**
	 * Only allowCompletion ends an effect here, because draw ignores delta, while in libGDX an
	 * effect completes as its emitters run out.
	 */
	public boolean isComplete() {
		return !running;
	}

	public void allowCompletion() {
		running = false;
	}
}
