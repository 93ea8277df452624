/*
 * One pointer owns a press: touchDown records which one, and only a touchUp from that pointer ends
 * it. The pressed flag, and with it the drawn region, therefore follows that touch alone.
 */
package garteto.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.badlogic.gdx.graphics.Texture;
import garteto.scene.Actor;

/**
 * A button drawn with its up region, or its pressed region while held. Releasing the touch inside
 * the button while it is enabled tells the listener.
 */
public class ButtonActor extends Actor {
	/** None set: presses and clicks go nowhere (SelectableButton reports every press). */
	public ButtonListener listener = button -> { };
	public boolean pressed;
	public int pointer;
	public boolean enabled = true;
	public boolean checked;
	public TextureRegion region;
	public TextureRegion pressedRegion;

	public ButtonActor(String name, TextureRegion region, TextureRegion pressedRegion) {
		super(name);
		this.region = region;
		this.pressedRegion = pressedRegion;
		// Absolute values, so the actor's size is never negative.
		width = Math.abs(region.getRegionWidth());
		height = Math.abs(region.getRegionHeight());
	}

	public ButtonActor(String name, TextureRegion region) {
		this(name, region, region);
	}

	public ButtonActor(String name, Texture texture) {
		this(name, new TextureRegion(texture));
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		TextureRegion current = pressed ? pressedRegion : region;
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// The short draw call is enough without scale or rotation; otherwise the origin is used as
		// the pivot.
		if (scaleX == 1 && scaleY == 1 && rotation == 0)
			batch.draw(current, x, y, width, height);
		else
			batch.draw(current, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		// A second finger landing while the button is pressed is refused, so the first pointer
		// keeps the button.
		if (pressed || hit(x, y) == null) return false;
		pressed = true;
		this.pointer = pointer;
		return true;
	}

	@Override
	public boolean touchUp(float x, float y, int pointer) {
		// A release by another pointer is ignored. A release outside the button still clears the
		// press and is consumed, but clicks nothing.
		if (!pressed || pointer != this.pointer) return false;
		pressed = false;
		if (enabled && hit(x, y) != null && listener != null) listener.onClick(this);
		return true;
	}
}
