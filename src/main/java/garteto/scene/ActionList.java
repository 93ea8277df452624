/*
 * Ordered list of actions with a single cursor, walked each frame by Actor.act and
 * GridView.update, which drop finished actions mid-walk.
 */
package garteto.scene;

import java.util.ArrayList;

/**
 * The actions an actor runs, walked with a cursor: iter() restarts it, next() gives the next action
 * or null at the end, and remove() drops the one next() gave last. Actions added while walking are
 * reached in the same walk.
 */
public class ActionList {
	private final ArrayList<Object> items = new ArrayList<Object>();
	private int cursor;
	private Object current;

	public void add(Object action) {
		items.add(action);
	}

	public void iter() {
		cursor = 0;
		current = null;
	}

	public Object next() {
		current = cursor < items.size() ? items.get(cursor++) : null;
		return current;
	}

	public void remove() {
		// Stepping the cursor back makes next return the item that slid into the freed slot; the
		// identity check makes a second remove after one next do nothing.
		if (cursor > 0 && cursor <= items.size() && items.get(cursor - 1) == current) items.remove(--cursor);
		current = null;
	}

	public void clear() {
		items.clear();
		cursor = 0;
		current = null;
	}
}
