/*
 * Callback interface with one method, onToggled, which receives the ToggleButton concerned.
 */
package garteto.anim;

public interface ToggleListener
{
	public void onToggled(ToggleButton toggleButton);
}
