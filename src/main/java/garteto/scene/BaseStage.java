/*
 * Owns a root group sized to the stage and a SpriteBatch, and passes update, draw and touch input
 * to the root. Each touch is first scaled from window pixels to stage units with y flipped by
 * unproject, then put through Group.toChildCoordinates into root coordinates, and the shared point
 * carries the result to the root's touch method.
 */
package garteto.scene;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

/**
 * A screen's scene: a root group of the stage's size, its batch, and touches turned from screen
 * coordinates (y down) into stage coordinates (y up) for the root.
 */
public class BaseStage implements InputProcessor {
	public float width, height;
	private final Group root = new Group("root");
	private final SpriteBatch batch = new SpriteBatch();
	/**
	 * Reused by every touch, so each call overwrites the point of the one before.
	 */
	private final Vector2 point = new Vector2();

	public BaseStage(float width, float height, boolean stretch) {
		this.width = width;
		this.height = height;
		root.width = width;
		root.height = height;
	}

	public Group getRoot() {
		return root;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public SpriteBatch getBatch() {
		return batch;
	}

	public void addActor(Actor actor) {
		root.addActor(actor);
	}

	public void removeActor(Actor actor) {
		root.removeActor(actor);
	}

	public void update(float delta) {
		root.update(delta);
	}

	/** Draws the root inside its own begin/end of the batch. */
	public void draw() {
		batch.begin();
		if (root.visible) root.draw(batch, 1);
		batch.end();
	}

	private void toRoot(int screenX, int screenY) {
		unproject(screenX, screenY, point);
		Group.toChildCoordinates(root, point.x, point.y, point);
	}

	/** Converts a screen point into stage coordinates. */
	public void unproject(int screenX, int screenY, Vector2 out) {
		float screenWidth = com.badlogic.gdx.Gdx.graphics.getWidth();
		float screenHeight = com.badlogic.gdx.Gdx.graphics.getHeight();
		out.x = screenX * width / screenWidth;
		// Example: a 1600 by 960 stage in an 800 by 480 window maps screen (400, 0) to (800, 958),
		// so the window's top row lands at the top of the stage.
		out.y = (screenHeight - 1 - screenY) * height / screenHeight;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		toRoot(screenX, screenY);
		// The root's result is returned so the input system can tell whether the touch was
		// handled.
		return root.touchDown(point.x, point.y, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		toRoot(screenX, screenY);
		return root.touchUp(point.x, point.y, pointer);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		toRoot(screenX, screenY);
		return root.touchDragged(point.x, point.y, pointer);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void dispose() {
	}
}
