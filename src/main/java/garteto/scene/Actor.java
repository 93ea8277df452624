/*
 * Base scene node holding transform, color, visibility and touch flags, plus an ActionList that
 * its update runs each frame. update calls act, which steps every action and finishes and drops
 * the finished ones, then postUpdate for subclasses. markToRemove only sets a flag; the parent
 * group's update loop is what detaches the actor, as GridView.update shows.
 */
package garteto.scene;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A node of the scene graph. Position is relative to the parent group; hit and the touch methods
 * take points in the actor's own coordinates (0..width, 0..height).
 */
public class Actor implements garteto.utils.Updatable {
	public String name;
	public float x, y, width, height;
	public float originX, originY;
	public float scaleX = 1, scaleY = 1;
	public float rotation;
	/**
	 * final, so callers change its components instead of replacing the object.
	 */
	public final com.badlogic.gdx.graphics.Color color = new com.badlogic.gdx.graphics.Color(1, 1, 1, 1);
	public boolean visible = true;
	public boolean touchable = true;
	public Group parent;
	public final ActionList actions = new ActionList();
	private boolean markedToRemove;

	public Actor() {
	}

	public Actor(String name) {
		this.name = name;
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
	}

	public Actor hit(float x, float y) {
		// Ranges are half-open: with width 10, x 9.9 hits and x 10 misses.
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	public boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	public boolean touchUp(float x, float y, int pointer) {
		return false;
	}

	public boolean touchDragged(float x, float y, int pointer) {
		return false;
	}

	/** The per-frame step: act, then postUpdate. */
	public void update(float delta) {
		act(delta);
		postUpdate(delta);
	}

	protected void postUpdate(float delta) {
	}

	/** Runs the actions; a finished one is finished and dropped. */
	public void act(float delta) {
		actions.iter();
		Action action;
		while ((action = (Action) actions.next()) != null) {
			action.act(delta);
			if (action.isDone()) {
				action.finish();
				actions.remove();
			}
		}
	}

	public void addAction(Action action) {
		// The target is set before the action is queued, so on its first act step begin already
		// has an actor to read.
		action.setTarget(this);
		actions.add(action);
	}

	public void clearActions() {
		actions.clear();
	}

	/** Detaches the actor from its parent. */
	public void remove() {
		// An actor with no parent is left as it is.
		if (parent != null) parent.removeActor(this);
	}

	/** Hook for subclasses that clean up on removal. */
	public void onRemove() {
	}

	/** A marked actor is removed by its group after its next update. */
	public void markToRemove(boolean remove) {
		markedToRemove = remove;
	}

	public boolean isMarkedToRemove() {
		return markedToRemove;
	}

	public void show() {
		visible = true;
	}

	public void hide() {
		visible = false;
	}

	public void dispose() {
	}
}
