package garteto.anim;

import garteto.actors.ImageActor;

/**
 * Glow is on by default. Blending is restored after each draw so later actors in the batch are
 * unaffected.
 */
public class GlowSprite extends ImageActor {
	
	private boolean glow = true;
	
	public GlowSprite(String name, com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region) {
		super(name, region);
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float parentAlpha) {
		if (isGlow()){
			// additive blending while drawing, then back to normal alpha blending
			batch.setBlendFunction(770, 1);
		
			super.draw(batch, parentAlpha);
			
			batch.setBlendFunction(770, 771);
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
