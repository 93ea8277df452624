/*
 * Plain ImageActor built from an atlas region, adding nothing of its own.
 */
package garteto.anim;

import garteto.actors.ImageActor;

public class ImageLabel extends ImageActor
{
	public ImageLabel(String name, com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region) {
		super(name, region);
	}
}
