/*
 * Built by static factories and chained setters, then driven by ActionEvent's clock. At the first
 * start, initialize finds the accessor for the target, reads the start values and turns relative
 * offsets into end values. Each run step interpolates, optionally eased and curved, and writes
 * through the accessor. A pass ends by writing the exact end values and returning the unused time.
 * call makes a target-less, zero-length action that only fires its callback.
 */
package garteto.tween;

import java.util.HashMap;
import java.util.Map;

import garteto.easing.Ease;

/**
 * One tween of one target's values (by type, through the accessor registered for its class), or
 * a callback tween with no target.
 */
public class Action extends ActionEvent<Action> {
	private static final Map<Class<?>, Accessor> accessors = new HashMap<Class<?>, Accessor>();
	/**
	 * Read when an Action's arrays are created, so changing it affects only actions built later;
	 * it must cover the most values any target call or accessor uses.
	 */
	private static int attributeLimit = 3;

	private final Object target;
	private final int type;
	private final float duration;
	private Accessor accessor;
	private Ease ease;
	private int count;
	private boolean relative;
	private boolean curved;
	private final float[] startValues = new float[attributeLimit];
	private final float[] targetValues = new float[attributeLimit];
	private final float[] waypoint = new float[attributeLimit];
	private final float[] buffer = new float[attributeLimit];

	private Action(Object target, int type, float duration) {
		this.target = target;
		this.type = type;
		this.duration = duration;
	}

	public static void registerAccessor(Class<?> type, Accessor accessor) {
		accessors.put(type, accessor);
	}

	public static void setAttributeLimit(int limit) {
		attributeLimit = limit;
	}

	public static Action to(Object target, int type, float duration) {
		return new Action(target, type, duration);
	}

	public static Action call(ActionCallback callback) {
		Action action = new Action(null, -1, 0);
		action.setCallback(callback);
		action.triggers = ActionCallback.START;
		return action;
	}

	public Action target(float value) {
		return set(false, value);
	}

	public Action target(float value1, float value2) {
		return set(false, value1, value2);
	}

	public Action target(float value1, float value2, float value3) {
		return set(false, value1, value2, value3);
	}

	public Action targetRelative(float value) {
		return set(true, value);
	}

	public Action targetRelative(float value1, float value2) {
		return set(true, value1, value2);
	}

	public Action curveTo(float x, float y) {
		waypoint[0] = x;
		waypoint[1] = y;
		curved = true;
		return this;
	}

	public Action ease(Ease ease) {
		this.ease = ease;
		return this;
	}

	/**
	 * Copies only the given values and leaves the rest as they were; more values than
	 * attributeLimit make arraycopy throw.
	 */
	private Action set(boolean relative, float... values) {
		this.relative = relative;
		System.arraycopy(values, 0, targetValues, 0, values.length);
		return this;
	}

	private Accessor findAccessor() {
		// Tries the exact class first, then each superclass, so an accessor registered for a base
		// class serves its subclasses; interfaces are not looked up.
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			Accessor found = accessors.get(c);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Override
	protected void initialize() {
		if (target == null) {
			return;
		}
		accessor = findAccessor();
		if (accessor == null) {
			return;
		}
		count = accessor.read(target, type, startValues);
		// Runs once, at the first start: a start of 10 with targetRelative(5) gives an end of 15,
		// and repeats keep that end.
		for (int i = 0; i < count && relative; i++) {
			targetValues[i] += startValues[i];
		}
	}

	@Override
	protected void restart() {
	}

	@Override
	protected float run(float delta) {
		// Example: duration 1, time 0.8, delta 0.5. The pass ends, apply(1) writes the end values
		// and 0.3 is returned for the next step.
		if (time + delta < duration) {
			time += delta;
			apply(time / duration);
			return -1;
		}
		float left = delta - (duration - time);
		time = 0;
		apply(1);
		return left;
	}

	@Override
	protected boolean isEmpty() {
		return duration <= 0;
	}

	private void apply(float progress) {
		if (accessor == null || count <= 0) {
			return;
		}
		float t = isReversed() ? 1 - progress : progress;
		if (ease != null) {
			t = ease.apply(t);
		}
		for (int i = 0; i < count; i++) {
			float a = startValues[i];
			float b = targetValues[i];
			// Only the first two values follow the quadratic curve through the waypoint: start 0,
			// waypoint 10 and end 0 at t 0.5 give 5. The other values move linearly, so 10 to 20
			// at t 0.25 gives 12.5.
			if (curved && i < 2) {
				float u = 1 - t;
				buffer[i] = u * u * a + 2 * u * t * waypoint[i] + t * t * b;
			} else {
				buffer[i] = a + (b - a) * t;
			}
		}
		accessor.write(target, type, buffer);
	}

	@Override
	public boolean containsTarget(Object target) {
		return !isFinished() && target != null && this.target == target;
	}

	@Override
	public void killTarget(Object target) {
		if (containsTarget(target)) {
			kill();
		}
	}
}
