/*
 * Lets two actions share one target and one step: setTarget hands the actor to both, act steps
 * first and then second, and finish completes both before this combiner's own listener fires.
 */
package garteto.motion;

import garteto.scene.Action;
import garteto.scene.Actor;

/**
 * Runs two actions on one actor at once; done when both are, and each keeps its own listener.
 */
public class MotionCombiner extends Action {
	private final Action first;
	private final Action second;

	private MotionCombiner(Action first, Action second) {
		this.first = first;
		this.second = second;
	}

	public static MotionCombiner combine(Action first, Action second) {
		return new MotionCombiner(first, second);
	}

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		first.setTarget(actor);
		second.setTarget(actor);
	}

	@Override
	public void act(float delta) {
		// When both write the same field, second runs after first in each step and so sees first's
		// result.
		first.act(delta);
		second.act(delta);
		done = first.isDone() && second.isDone();
	}

	@Override
	public void finish() {
		first.finish();
		second.finish();
		super.finish();
	}
}
