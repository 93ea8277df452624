/*
 * Draws an image actor with additive blending (source alpha, one) while glow is on, which is the
 * default, so the sprite brightens whatever lies beneath it.
 */
package garteto.anim;

import android.opengl.GLES20;

import garteto.actors.ImageActor;

public class GlowSprite extends ImageActor {
	
	private boolean glow = true;
	
	public GlowSprite(String name, com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region) {
		super(name, region);
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float parentAlpha) {
		if (isGlow()){
			// additive blending while drawing, then back to normal alpha blending
			batch.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		
			super.draw(batch, parentAlpha);
			
			// The batch is shared, so leaving additive blending set would make every actor drawn
			// after this one glow too.
			batch.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		} else {
			super.draw(batch, parentAlpha);
		}
	}

	public void setGlow(boolean glow) {
		this.glow = glow;
	}

	public boolean isGlow() {
		return glow;
	}

}
