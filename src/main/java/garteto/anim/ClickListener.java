/*
 * Callback that a ClickButton calls with itself when it is touched inside its bounds.
 */
package garteto.anim;

public abstract interface ClickListener
{
  public abstract void onClick(ClickButton button);
}
