package garteto.ui;

import com.badlogic.gdx.graphics.g2d.x;

import garteto.actors.ButtonActor;
import garteto.audio.Music;
import garteto.graphics.GlTexture;
import garteto.au.BaseScreen;

/**
 * Button that plays an optional sound when it is pressed.
 */
public class SelectableButton extends ButtonActor {
	private BaseScreen screen;
	private Music listener;
	private float value;
	
	public SelectableButton(String name, GlTexture image, BaseScreen screen) {
		super(name, image);
		this.screen = screen;
	}	
	
	public SelectableButton(String name, x texture, BaseScreen screen) {
		this(name, texture, texture, screen);
	}
	
	public SelectableButton(String name, x texture, x pressedTexture, BaseScreen screen) {
		super(name, texture, pressedTexture);
		this.screen = screen;
	}	
	
	@Override
	public boolean touchDown(float x, float y, int p) {
		if (pressed)
			return false;
		
		pressed = x > 0 && y > 0 && x < width && y < height;
		
		if (pressed) {
			if (listener != null) {
				if (screen.app.services.profile.sound.isEnabled()) {
					listener.play(value);
				}
			}
			
			buttonListener.onDown(this, p);
			pointer = p;
		}
		return pressed;
	}
	public void setListener(Music listener, float value) {
		this.listener = listener;
		this.value = value;
	}
}
