/*
 * Button that counts a press only when the touch lands strictly inside its bounds, plays its
 * configured sound when sound is enabled, and notifies the listener.
 */
package garteto.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import garteto.ui.ButtonActor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import garteto.au.BaseScreen;

/**
 * Button that plays an optional sound when it is pressed.
 */
public class SelectableButton extends ButtonActor {
	private BaseScreen screen;
	private Sound sound;
	private float volume;
	
	/**
	 * Takes a whole Texture; the region overloads pass a pressed image, which defaults to the same
	 * region.
	 */
	public SelectableButton(String name, Texture image, BaseScreen screen) {
		super(name, image);
		this.screen = screen;
	}	
	
	public SelectableButton(String name, TextureRegion texture, BaseScreen screen) {
		this(name, texture, texture, screen);
	}
	
	public SelectableButton(String name, TextureRegion texture, TextureRegion pressedTexture, BaseScreen screen) {
		super(name, texture, pressedTexture);
		this.screen = screen;
	}	
	
	@Override
	public boolean touchDown(float x, float y, int touchPointer) {
		// A second touch while already pressed is ignored and returns false.
		if (pressed)
			return false;
		
		pressed = x > 0 && y > 0 && x < width && y < height;
		
		if (pressed) {
			// No sound plays until setSound is called; volume goes straight to Sound.play.
			if (sound != null) {
				if (screen.game.gameContext.settings.preferences.isSoundEnabled()) {
					sound.play(volume);
				}
			}
			
			listener.onDown(this, touchPointer);
			pointer = touchPointer;
		}
		return pressed;
	}
	public void setSound(Sound sound, float volume) {
		this.sound = sound;
		this.volume = volume;
	}
}
