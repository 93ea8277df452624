/*
 * Per-button display state: the target actor, a base alpha and pulse settings, defaulting to
 * endless, five pulses, direction 1.
 */
package garteto.ui;

import garteto.scene.Actor;

public class ButtonOptions {

	public Actor actor;
	public float baseAlpha;
	
	public boolean endless = true;
	public boolean pulsing = false;
	public boolean hidden = false;
	public int pulsesLeft = 5;
	public int direction = 1;
}
