package garteto.scene;

/**
 * Told once when a per-actor action has finished.
 */
public interface ActionListener {
	void onComplete(Action action);
}
