/*
 * An image button that flips its selected state on each press and draws one of two regions to show
 * that state. touchDown toggles it, takes focus for the pointer and notifies changeListener;
 * touchUp only clears the press and the focus, so presses and releases must alternate.
 */
package garteto.anim;

import garteto.scene.Actor;

public class ToggleButton extends Actor
{
	public ToggleListener changeListener;
	public boolean selected = false;
	protected boolean pressed = false;
	
	public final com.badlogic.gdx.graphics.g2d.TextureRegion upTexture;
	public final com.badlogic.gdx.graphics.g2d.TextureRegion selectedTexture;
	
	public ToggleButton(String name, com.badlogic.gdx.graphics.g2d.TextureRegion upRegion, com.badlogic.gdx.graphics.g2d.TextureRegion downRegion) {
        super(name);
		// Size and the centred origin come from the up region, so both regions are drawn at that
		// size.
		this.width = upRegion.getRegionWidth();
		this.height = upRegion.getRegionHeight();
		this.originX = this.width / 2;
		this.originY = this.height / 2;

		// Each region is copied into a new TextureRegion, so later changes to the regions passed
		// in do not affect the button.
		upTexture = new com.badlogic.gdx.graphics.g2d.TextureRegion(upRegion);
		
		selectedTexture = new com.badlogic.gdx.graphics.g2d.TextureRegion(downRegion);
	}
	
	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch spriteBatch, float parentAlpha) {
		com.badlogic.gdx.graphics.g2d.TextureRegion region;
		// selectedTexture was built from downRegion.
		if (selected) region = selectedTexture; else region = upTexture;
		
		// Tint alpha is multiplied by parentAlpha, so a fading parent fades the button too.
		spriteBatch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        if (region.getTexture() != null) {
            if (scaleX == 0 && scaleY == 0 && rotation == 0)
                spriteBatch.draw(region, x, y, this.width, this.height);
            else
                spriteBatch.draw(region, x, y, originX, originY, this.width, this.height, scaleX, scaleY, rotation);
        }
	}
	

	@Override
	public boolean touchDown (float localX, float localY, int pointer) {
        // Toggles on press, not on release. pressed blocks a second toggle until touchUp, and
        // focus for this pointer is taken here and cleared in touchUp.
        if (hit(localX, localY) != null && !pressed) {
            pressed = true;
            selected = !selected;
            parent.focus(this, pointer);
            // The selected value is flipped before this call, so the listener sees the new value.
            if(changeListener != null) changeListener.onToggled(this);
            return true;
        }
        return false;
    }

	@Override
	public boolean touchUp (float localX, float localY, int pointer) {
        // The pointer is not checked, so a release from any pointer ends the press.
        if (pressed) {
            pressed = false;
            parent.focus(null, pointer);
			pressed = false;
			return true;
        }
		return false;
	}

    @Override
    public boolean touchDragged (float localX, float localY, int pointer) {
        // Drags are never consumed.
        return false;
    }

    @Override
    public Actor hit (float x, float y) {
		// Bounds are strict: points exactly on an edge (0, width or height) do not hit.
		if (x > 0 && y > 0 && x < this.width && y < this.height) return this;
        return null;
    }
}
