/*
 * Children are grouped into slots. A plain sequence adds one slot per push, or one slot for
 * everything between beginParallel and end, while a parallel one keeps a single slot. run gives
 * the current slot's children the same time and moves on once all are done. The next slot receives
 * only what the slowest child left over. Repeats reset every child that is not killed.
 */
package garteto.tween;

import java.util.ArrayList;
import java.util.List;

/**
 * A timeline: its slots run one after another; a parallel block is one slot whose children run
 * together and end with the longest.
 */
public class Sequence extends ActionEvent<Sequence> {
	private final List<List<ActionEvent<?>>> slots = new ArrayList<List<ActionEvent<?>>>();
	private final boolean parallel;
	private List<ActionEvent<?>> block;
	private int index;

	private Sequence(boolean parallel) {
		this.parallel = parallel;
		if (parallel) {
			slots.add(new ArrayList<ActionEvent<?>>());
		}
	}

	public static Sequence createSequence() {
		return new Sequence(false);
	}

	public static Sequence createParallel() {
		return new Sequence(true);
	}

	public Sequence push(ActionEvent<?> child) {
		// A child runs under this timeline only, even if it was started on a ticker before.
		child.ticker = null;
		if (block != null) {
			block.add(child);
		} else if (parallel) {
			slots.get(0).add(child);
		} else {
			List<ActionEvent<?>> slot = new ArrayList<ActionEvent<?>>();
			slot.add(child);
			slots.add(slot);
		}
		return this;
	}

	public Sequence pushPause(float time) {
		// A zero-length, target-less action used only for its delay: it fills a slot for time
		// seconds and passes on the rest.
		return push(Action.call(null).delay(time));
	}

	public Sequence beginParallel() {
		// Inside a parallel timeline a block runs with the rest.
		block = parallel ? slots.get(0) : new ArrayList<ActionEvent<?>>();
		if (!parallel) {
			slots.add(block);
		}
		return this;
	}

	public Sequence end() {
		block = null;
		return this;
	}

	@Override
	protected void initialize() {
	}

	@Override
	protected void restart() {
		// Children keep begun, so on a repeat they call restart rather than initialize; an Action
		// keeps the start and end values it read the first time.
		index = 0;
		for (List<ActionEvent<?>> slot : slots) {
			for (ActionEvent<?> child : slot) {
				if (!child.killed) {
					child.finished = false;
					child.running = false;
					child.time = 0;
					child.step = 0;
				}
			}
		}
	}

	@Override
	protected float run(float delta) {
		while (index < slots.size()) {
			float left = delta;
			for (ActionEvent<?> child : slots.get(index)) {
				float childLeft = child.isFinished() ? delta : child.advance(delta);
				// Any child still running makes the slot -1; otherwise the smallest leftover wins.
				// Children leaving 0.7 and 0.3 pass on 0.3, the time after the longest one ended.
				left = childLeft < 0 ? -1 : (left < 0 ? -1 : Math.min(left, childLeft));
				if (isFinished()) {
					return -1;
				}
			}
			if (left < 0) {
				return -1;
			}
			delta = left;
			index++;
		}
		return delta;
	}

	@Override
	public boolean containsTarget(Object target) {
		if (isFinished()) {
			return false;
		}
		for (List<ActionEvent<?>> slot : slots) {
			for (ActionEvent<?> child : slot) {
				if (child.containsTarget(target)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void killTarget(Object target) {
		for (List<ActionEvent<?>> slot : slots) {
			for (ActionEvent<?> child : slot) {
				child.killTarget(target);
			}
		}
	}
}
