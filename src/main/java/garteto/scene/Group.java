package garteto.scene;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/**
 * An actor holding children in parent-relative coordinates. Later children are drawn on top and
 * touched first. A child that took a touch-down (or was given focus) gets that pointer's later
 * touch-ups and drags, wherever they land.
 */
public class Group extends Actor {
	public final List<Actor> children = new ArrayList<Actor>();
	private final Actor[] focused = new Actor[20];
	private final Vector2 point = new Vector2();

	public Group() {
	}

	public Group(String name) {
		super(name);
	}

	public void addActor(Actor actor) {
		actor.remove(); // re-adding a child moves it to the top
		addActorAt(children.size(), actor);
	}

	public void addActorAt(int index, Actor actor) {
		actor.remove();
		children.add(index, actor);
		actor.parent = this;
	}

	public void removeActor(Actor actor) {
		if (children.remove(actor)) actor.parent = null;
		for (int i = 0; i < focused.length; i++)
			if (focused[i] == actor) focused[i] = null;
	}

	public List<Actor> getActors() {
		return children;
	}

	public void clear() {
		while (!children.isEmpty()) removeActor(children.get(children.size() - 1));
	}

	/** Sends the pointer's later touch-ups and drags to actor (null releases it). */
	public void focus(Actor actor, int pointer) {
		focused[pointer] = actor;
		if (parent != null) parent.focus(actor == null ? null : this, pointer);
	}

	/** Updates the children; a child marked to remove, or one that removed itself, leaves the list. */
	@Override
	public void act(float delta) {
		super.act(delta);
		for (int i = 0; i < children.size(); i++) {
			Actor child = children.get(i);
			child.update(delta);
			if (child.isMarkedToRemove()) {
				child.markToRemove(false);
				removeActor(child);
			}
			if (child.parent != this) i--;
		}
	}

	/** Draws the visible children through this group's position, scale and alpha. */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		float alpha = parentAlpha * color.a;
		for (int i = 0; i < children.size(); i++) {
			Actor child = children.get(i);
			if (!child.visible) continue;
			float cx = child.x, cy = child.y, sx = child.scaleX, sy = child.scaleY;
			child.x = x + originX + (cx + child.originX - originX) * scaleX - child.originX;
			child.y = y + originY + (cy + child.originY - originY) * scaleY - child.originY;
			child.scaleX = sx * scaleX;
			child.scaleY = sy * scaleY;
			try {
				child.draw(batch, alpha);
			} finally {
				child.x = cx;
				child.y = cy;
				child.scaleX = sx;
				child.scaleY = sy;
			}
		}
	}

	@Override
	public Actor hit(float x, float y) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			if (skips(child)) continue;
			toChildCoordinates(child, x, y, point);
			Actor hit = child.hit(point.x, point.y);
			if (hit != null) return hit;
		}
		return null;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			if (skips(child)) continue;
			toChildCoordinates(child, x, y, point);
			if (child.hit(point.x, point.y) != null && child.touchDown(point.x, point.y, pointer)) {
				if (child.parent == this && focused[pointer] == null) focused[pointer] = child;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean touchUp(float x, float y, int pointer) {
		Actor target = focused[pointer];
		if (target == null) return dispatch(x, y, pointer, true);
		focused[pointer] = null;
		toChildCoordinates(target, x, y, point);
		return target.touchUp(point.x, point.y, pointer);
	}

	@Override
	public boolean touchDragged(float x, float y, int pointer) {
		Actor target = focused[pointer];
		if (target == null) return dispatch(x, y, pointer, false);
		toChildCoordinates(target, x, y, point);
		return target.touchDragged(point.x, point.y, pointer);
	}

	private boolean dispatch(float x, float y, int pointer, boolean up) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			if (skips(child)) continue;
			toChildCoordinates(child, x, y, point);
			if (child.hit(point.x, point.y) == null) continue;
			if (up ? child.touchUp(point.x, point.y, pointer) : child.touchDragged(point.x, point.y, pointer))
				return true;
		}
		return false;
	}

	/** An untouchable group still hands touches to its touchable children (GameScreen's bubble group). */
	private static boolean skips(Actor child) {
		return !child.visible || !child.touchable && !(child instanceof Group);
	}

	/** Converts a point from this group's coordinates into child's. */
	public static void toChildCoordinates(Actor child, float x, float y, Vector2 out) {
		float px = x - child.x - child.originX, py = y - child.y - child.originY;
		if (child.rotation != 0) {
			double r = Math.toRadians(-child.rotation);
			float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
			float rx = px * cos - py * sin;
			py = px * sin + py * cos;
			px = rx;
		}
		out.x = px / child.scaleX + child.originX;
		out.y = py / child.scaleY + child.originY;
	}
}
