/*
 * The bits are powers of two so they can be OR-ed into one trigger mask: START | COMPLETE is 10.
 */
package garteto.tween;

/**
 * Receives the events of a tween or timeline whose bit is set in its trigger mask.
 */
public interface ActionCallback {
	int BEGIN = 1;
	int START = 2;
	int END = 4;
	int COMPLETE = 8;

	void onEvent(int type, ActionEvent source);
}
