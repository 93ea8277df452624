/*
 * Checks the scene graph: how stage touches map from screen points, how a button in a group
 * presses and clicks, how groups place and scale children when drawn, how hits pick the topmost
 * child and capture its release, and how update copes with children leaving. Before each test a
 * stub Graphics reports an 800x480 screen, so a 400x240 stage halves screen points and flips y.
 * Touch and click handlers append strings to a shared log, which is compared as one list string,
 * so order matters.
 */
package garteto.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import garteto.actions.Actions;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Pixmap.Format;
import garteto.ui.ButtonActor;

public class SceneGraphTest {
	/**
	 * Filled by probes and listeners in the order events arrive.
	 */
	private final List<String> log = new ArrayList<String>();

	/** Logs the touches it gets in its own coordinates. */
	class Probe extends Actor {
		Probe(String name, float x, float y) {
			super(name);
			this.x = x;
			this.y = y;
			width = height = 50;
		}

		@Override
		public boolean touchDown(float x, float y, int pointer) {
			log.add(name + " down " + Math.round(x) + "," + Math.round(y));
			return true;
		}

		@Override
		public boolean touchUp(float x, float y, int pointer) {
			log.add(name + " up " + Math.round(x) + "," + Math.round(y));
			return true;
		}
	}

	@Before
	public void screen() {
		// A 800x480 screen over a 400x240 stage: screen points are halved and y is flipped.
		Gdx.graphics = new Graphics() {
			public GL10 getGL10() {
				return null;
			}

			public float getDeltaTime() {
				return 0;
			}

			public int getWidth() {
				return 800;
			}

			public int getHeight() {
				return 480;
			}
		};
	}

	@Test
	public void tapOnButtonInStageRunsItsListener() {
		BaseStage stage = new BaseStage(400, 240, true);
		Group bar = new Group();
		bar.x = 100;
		bar.y = 20;
		stage.addActor(bar);
		ButtonActor play = new ButtonActor("play", new TextureRegion(new Texture(60, 30, Format.RGBA8888)));
		play.x = 10;
		bar.addActor(play);
		play.listener = button -> log.add("click " + button.name);

		// (120, 30) in stage units is inside the button.
		stage.touchDown(240, 419, 0, 0);
		assertTrue(play.pressed);
		stage.touchUp(240, 419, 0, 0);
		assertEquals("[click play]", log.toString());

		// Released outside: no click, but the button is let go.
		stage.touchDown(240, 419, 0, 0);
		// Screen (10, 10) becomes stage (5, 235), well outside the button.
		stage.touchUp(10, 10, 0, 0);
		assertFalse(play.pressed);
		// A disabled button clicks on nothing, so the log keeps the single click.
		play.enabled = false;
		stage.touchDown(240, 419, 0, 0);
		stage.touchUp(240, 419, 0, 0);
		assertEquals(1, log.size());
	}

	@Test
	public void groupDrawsChildrenAtItsPositionAndScale() {
		BaseStage stage = new BaseStage(400, 240, true);
		Group group = new Group();
		group.x = 100;
		group.y = 20;
		group.scaleX = group.scaleY = 2;
		stage.addActor(group);
		Actor icon = new garteto.actors.ImageActor("icon", new TextureRegion(new Texture(10, 10, Format.RGBA8888)));
		icon.x = 5;
		group.addActor(icon);
		Actor hidden = new garteto.actors.ImageActor("hidden", new TextureRegion(new Texture(10, 10, Format.RGBA8888)));
		hidden.visible = false;
		group.addActor(hidden);
		// Frames are ended before and after draw so lastFrame holds only what this draw emitted.
		SpriteBatch.endFrame();
		stage.draw();
		SpriteBatch.endFrame();
		// Only the icon is drawn: x = 100 + 5 × 2 = 110, y 20; the hidden child is skipped.
		assertEquals("[pixmap 110 20]", SpriteBatch.lastFrame.toString());
	}

	@Test
	public void touchGoesToTopmostVisibleTouchableChildInItsCoordinates() {
		Group root = new Group();
		root.addActor(new Probe("bottom", 0, 0));
		Probe scaled = new Probe("scaled", 10, 20);
		scaled.scaleX = scaled.scaleY = 2;
		root.addActor(scaled);
		Probe untouchable = new Probe("untouchable", 0, 0);
		untouchable.touchable = false;
		root.addActor(untouchable);
		Probe hidden = new Probe("hidden", 0, 0);
		hidden.visible = false;
		root.addActor(hidden);

		// Later children lie on top; untouchable and hidden ones are passed over, so scaled at
		// (10, 20) gets ((30 - 10) / 2, (40 - 20) / 2) = (10, 10).
		assertTrue(root.touchDown(30, 40, 0));
		// Captured: the release lands outside the child and still reaches it.
		root.touchUp(-10, 0, 0);
		// Pointer 1 at (5, 5) is outside scaled, which starts at (10, 20), and reaches bottom.
		assertTrue(root.touchDown(5, 5, 1));
		assertSame(scaled, root.hit(30, 40));
		assertNull(root.hit(500, 500));
		assertEquals("[scaled down 10,10, scaled up -10,-10, bottom down 5,5]", log.toString());
	}

	@Test
	public void childrenLeavingDuringUpdateSkipNoSibling() {
		BaseStage stage = new BaseStage(400, 240, true);
		final List<String> updated = new ArrayList<String>();
		// Of three actors, the first marks itself for removal during update, and the second
		// removes itself there and then.
		for (final String name : new String[] { "marked", "removed", "kept" }) {
			stage.addActor(new Actor(name) {
				@Override
				public void update(float delta) {
					super.update(delta);
					updated.add(name);
					if (name.equals("marked")) markToRemove(true);
					if (name.equals("removed")) remove();
				}
			});
		}
		// Taken before any update, while all three are children.
		Actor kept = stage.getRoot().getActors().get(2);
		// A fade ends exactly on its alpha and tells its listener once.
		kept.addAction(Actions.fadeOut(0.5f).setListener(action -> updated.add("faded")));
		// With updates of 0.3 s, the 0.5 s fade ends in the second one and logs faded once, after
		// kept's own entry; the other two are updated only once.
		stage.update(0.3f);
		stage.update(0.3f);
		stage.update(0.3f);
		assertEquals("[marked, removed, kept, faded, kept, kept]", updated.toString());
		assertEquals(1, stage.getRoot().children.size());
		// Alpha lands on exactly 0, not on a value past it.
		assertEquals(0, kept.color.a, 0);
	}
}
