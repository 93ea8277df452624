/*
 * Draws one texture region at the actor's position and size, and takes that size from the region
 * when the actor is built; the Texture constructor first wraps the whole texture in a new region.
 * draw uses the simple call when the transform is identity, and reset brings the tint and
 * transform back to that identity.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.badlogic.gdx.graphics.Texture;
import garteto.scene.Actor;

/** An actor that draws one region, sized to it. */
public class ImageActor extends Actor {
	public TextureRegion region;
	public boolean animating;

	public ImageActor(String name, TextureRegion region) {
		super(name);
		this.region = region;
		// With a null region the size stays at the Actor default, and draw then returns without
		// drawing.
		if (region != null) {
			// Math.abs keeps width and height non-negative whatever sign the region reports.
			width = Math.abs(region.getRegionWidth());
			height = Math.abs(region.getRegionHeight());
		}
	}

	public ImageActor(String name, Texture texture) {
		this(name, new TextureRegion(texture));
	}

	public void setAnimating(boolean animating) {
		this.animating = animating;
	}

	/** Puts the image back to its plain look: untinted, opaque, unscaled and unrotated. */
	public void reset() {
		color.set(1, 1, 1, 1);
		scaleX = scaleY = 1;
		rotation = 0;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (region == null) return;
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (scaleX == 1 && scaleY == 1 && rotation == 0)
			batch.draw(region, x, y, width, height);
		else
			batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}
}
