package garteto.ui;

import garteto.scene.Actor;

public class ButtonOptions {

	public Actor actor;
	public float spacing;
	
	public boolean enabled = true;
	public boolean selected = false;
	public boolean hidden = false;
	public int padding = 5;
	public int scale = 1;
}
