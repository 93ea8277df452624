/*
 * Only onClick is abstract, so a lambda can implement the interface; onDown does nothing unless
 * overridden.
 */
package garteto.ui;

/** Told when a ButtonActor is clicked (released inside while enabled). */
public interface ButtonListener {
	void onClick(ButtonActor button);

	/** Told by buttons that report the press itself (SelectableButton). */
	default void onDown(ButtonActor button, int pointer) {
	}
}
