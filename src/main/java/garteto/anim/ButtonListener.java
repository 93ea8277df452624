/*
 * Callback that ClickableButton.touchUp calls with itself when it accepts a click.
 */
package garteto.anim;

public interface ButtonListener
{
	public void onClicked(ClickableButton button);
}
