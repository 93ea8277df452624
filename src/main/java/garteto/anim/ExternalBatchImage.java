/*
 * Image actor that sets linear filtering on its texture at every draw. Unless
 * enableExternalBatch() was called, it draws with blending off and then turns blending on,
 * whatever its earlier state was.
 */
package garteto.anim;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import garteto.actors.ImageActor;

public class ExternalBatchImage extends ImageActor
{
    private boolean externalBatch = false;
	public ExternalBatchImage(String name, com.badlogic.gdx.graphics.g2d.TextureRegion region) {
		super(name, region);
	}
	
	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch spriteBatch, float parentAlpha)
	{
		// The filter is set on the whole texture, so every region packed on it is drawn linear
		// too.
		this.region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        if (!externalBatch) spriteBatch.disableBlending();
        super.draw(spriteBatch, parentAlpha);
        if (!externalBatch) spriteBatch.enableBlending();
	}

    public void enableExternalBatch() {
        externalBatch = true;
    }

    public void disableExternalBatch() {
        externalBatch = false;
    }
}
