/*
 * Action that records the actor's scale when it begins and moves both axes linearly toward the
 * target scale as t advances. Instances are made through create.
 */
package garteto.actions;

import garteto.scene.Action;

/**
 * Scales its actor to the given scale over a duration.
 */
public class ScaleAction extends Action {
	private final float endX;
	private final float endY;
	private float startX;
	private float startY;

	private ScaleAction(float scaleX, float scaleY, float duration) {
		endX = scaleX;
		endY = scaleY;
		this.duration = duration;
	}

	public static ScaleAction create(float scaleX, float scaleY, float duration) {
		return new ScaleAction(scaleX, scaleY, duration);
	}

	@Override
	protected void begin() {
		startX = target.scaleX;
		startY = target.scaleY;
	}

	@Override
	protected void apply(float t) {
		// Example: start 1, end 2 and t 0.25 give 1.25. There is no special case at t 1, so the
		// final value comes from the formula itself.
		target.scaleX = startX + (endX - startX) * t;
		target.scaleY = startY + (endY - startY) * t;
	}
}
