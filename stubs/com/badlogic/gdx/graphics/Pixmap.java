// Stand-in for the engine's Pixmap: keeps the fill colour only, no pixels.
package com.badlogic.gdx.graphics;

public class Pixmap {
	public final int width, height;
	public final Color color = new Color(1, 1, 1, 1);

	public Pixmap(int width, int height, Format format) {
		this.width = width;
		this.height = height;
	}

	/** Sets the fill colour. */
	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	/**
	 * Does nothing here, while libGDX fills the rectangle with the set colour.
	 */
	public void fillRectangle(int x, int y, int width, int height) {
	}

	public enum Format {
		RGBA8888
	}
}
