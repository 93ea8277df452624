// Stand-in for the engine's Pool (pre-generics).
package com.badlogic.gdx.utils;

import java.util.ArrayList;

public abstract class Pool {
	private final ArrayList<Object> freeObjects;
	private final int max;

	protected Pool(int initialCapacity, int max) {
		freeObjects = new ArrayList<Object>(initialCapacity);
		this.max = max;
	}

	protected abstract Object newObject();

	public Object obtain() {
		return freeObjects.isEmpty() ? newObject() : freeObjects.remove(freeObjects.size() - 1);
	}

	public void free(Object object) {
		if (object == null) throw new IllegalArgumentException("object cannot be null.");
		if (freeObjects.size() < max) freeObjects.add(object);
	}

	public void clear() {
		freeObjects.clear();
	}
}
