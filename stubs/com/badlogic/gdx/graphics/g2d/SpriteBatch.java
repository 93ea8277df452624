// Stand-in for the engine's SpriteBatch. No GL: it records what it is asked
// to draw in the current frame ("name x y" per region or text); lastFrame holds the last complete frame.
package com.badlogic.gdx.graphics.g2d;

import java.util.ArrayList;
import java.util.List;

public class SpriteBatch {
	private static List<String> frame = new ArrayList<String>();
	/** What was drawn in the last completed engine frame. */
	public static volatile List<String> lastFrame = new ArrayList<String>();

	/** Called by the engine at the end of each frame. */
	public static synchronized void endFrame() {
		lastFrame = frame;
		frame = new ArrayList<String>();
	}

	static synchronized void record(String what, float x, float y) {
		frame.add(what + " " + Math.round(x) + " " + Math.round(y));
	}

	/**
	 * Nothing checks begin and end pairing here, while libGDX throws IllegalStateException on a
	 * second begin or on an end without a begin.
	 */
	public void begin() {
	}

	public void end() {
	}

	public void setColor(float r, float g, float b, float a) {
	}

	public void draw(TextureRegion region, float x, float y, float width, float height) {
		record(region.drawName(), x, y);
	}

	/** Draws with origin, scale and rotation. */
	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
		record(region.drawName(), x, y);
	}

	public void setBlendFunction(int src, int dst) {
	}

	public void disableBlending() {
	}

	public void enableBlending() {
	}
}
