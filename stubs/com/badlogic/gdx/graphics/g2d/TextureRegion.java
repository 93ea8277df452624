// Stand-in for the engine's TextureRegion (obfuscated name kept): a rectangle of a texture.
package com.badlogic.gdx.graphics.g2d;

import garteto.graphics.GlTexture;

public class TextureRegion {
	GlTexture texture;
	int regionX, regionY, regionWidth, regionHeight;
	boolean flipX, flipY;

	TextureRegion() {
	}

	public TextureRegion(GlTexture texture) {
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	public TextureRegion(GlTexture texture, int x, int y, int width, int height) {
		this.texture = texture;
		regionX = x;
		regionY = y;
		regionWidth = width;
		regionHeight = height;
	}

	/** Texture coordinates u, v, u2, v2 in 0..1. */
	public TextureRegion(GlTexture texture, float u, float v, float u2, float v2) {
		this(texture, Math.round(u * texture.getWidth()), Math.round(v * texture.getHeight()),
				Math.round((u2 - u) * texture.getWidth()), Math.round((v2 - v) * texture.getHeight()));
	}

	public TextureRegion(TextureRegion region) {
		this(region.texture, region.regionX, region.regionY, region.regionWidth, region.regionHeight);
		flipX = region.flipX;
		flipY = region.flipY;
	}

	public GlTexture getTexture() {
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
