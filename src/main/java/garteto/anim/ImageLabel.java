package garteto.anim;

import garteto.ui.Actor;

public class ImageLabel extends Actor
{
	/**
	 * Passes name and region straight to Actor and adds no behaviour.
	 */
	public ImageLabel(String name, com.badlogic.gdx.graphics.g2d.s region) {
		super(name, region);
	}
}
