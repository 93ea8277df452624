// Stand-in for the engine's TextureRegion: a rectangle of a texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
	Texture texture;
	int regionX, regionY, regionWidth, regionHeight;
	boolean flipX, flipY;

	TextureRegion() {
	}

	public TextureRegion(Texture texture) {
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		regionX = x;
		regionY = y;
		regionWidth = width;
		regionHeight = height;
	}

	/** Texture coordinates u, v, u2, v2 in 0..1. */
	public TextureRegion(Texture texture, float u, float v, float u2, float v2) {
		// The coordinates are rounded to whole pixels here, while libGDX keeps the exact u, v
		// values.
		this(texture, Math.round(u * texture.getWidth()), Math.round(v * texture.getHeight()),
				Math.round((u2 - u) * texture.getWidth()), Math.round((v2 - v) * texture.getHeight()));
	}

	public TextureRegion(TextureRegion region) {
		this(region.texture, region.regionX, region.regionY, region.regionWidth, region.regionHeight);
		flipX = region.flipX;
		flipY = region.flipY;
	}

	public Texture getTexture() {
		return texture;
	}

	public int getRegionWidth() {
		return regionWidth;
	}

	public int getRegionHeight() {
		return regionHeight;
	}

	/** Flips the region horizontally and/or vertically. */
	public void flip(boolean x, boolean y) {
		if (x) flipX = !flipX;
		if (y) flipY = !flipY;
	}

	/** What the batch records for this region. */
	String drawName() {
		return texture == null ? "?" : texture.name;
	}
}
