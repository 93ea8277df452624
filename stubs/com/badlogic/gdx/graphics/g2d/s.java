// Stand-in for the engine's TextureAtlas.AtlasRegion (obfuscated name kept): a named atlas region.
package com.badlogic.gdx.graphics.g2d;

public class s extends x {
	public String name;
	public int index;
	/** offsetX, offsetY */
	public float c, d;
	/** packedWidth, packedHeight, originalWidth, originalHeight */
	public int e, f, g, h;

	@Override
	String drawName() {
		return name;
	}
}
