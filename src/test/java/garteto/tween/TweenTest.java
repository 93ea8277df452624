/*
 * Checks the tween engine on actors through their registered accessor: eased moves, completion
 * callbacks, sequences with parallel blocks, yoyo and plain repeats, repeated call tweens and
 * killing or resetting. Tween type 1 moves x and y, type 2 rotates and type 4 sets alpha. A fresh
 * ticker per test is advanced by hand; event types land in a shared list, which stays empty where
 * nothing may fire.
 */
package garteto.tween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import garteto.action.FrameTicker;
import garteto.ads.ActorAccessor;
import garteto.easing.Ease;
import garteto.scene.Actor;

public class TweenTest {
	private FrameTicker ticker;
	private final List<Integer> events = new ArrayList<Integer>();
	/**
	 * Records each event type in the order it fires.
	 */
	private final ActionCallback record = new ActionCallback() {
		@Override
		public void onEvent(int type, ActionEvent source) {
			events.add(type);
		}
	};

	@Before
	public void setUp() {
		// Actors are tweened through this accessor; the limit is set before any tween is built.
		Action.registerAccessor(Actor.class, new ActorAccessor());
		Action.setAttributeLimit(5);
		ticker = new FrameTicker();
	}

	@Test
	public void tweenMovesThroughAccessorWithEasingAndCompletes() {
		Actor actor = new Actor();
		Action.to(actor, 1, 1f).target(100, 50).ease(Ease.IN).setCallback(record).start(ticker);
		ticker.update(0.5f);
		assertEquals(25f, actor.x, 0.01f); // IN is t*t: a quarter of the way at half time
		assertTrue(events.isEmpty());
		// Going past the end lands exactly on the target, fires COMPLETE once, and the ticker
		// drops the actor.
		ticker.update(0.6f);
		assertEquals(100f, actor.x, 0f);
		assertEquals(50f, actor.y, 0f);
		assertEquals(1, events.size());
		assertEquals(ActionCallback.COMPLETE, (int) events.get(0));
		assertFalse(ticker.contains(actor));
	}

	@Test
	public void sequenceRunsParallelBlockAfterFirstChild() {
		Actor actor = new Actor();
		// The first move takes 1 s; then a 1 s rotation and a 2 s fade run side by side, so the
		// sequence ends at 3 s.
		Sequence.createSequence()
				.push(Action.to(actor, 1, 1f).target(10, 0))
				.beginParallel()
				.push(Action.to(actor, 2, 1f).target(90))
				.push(Action.to(actor, 4, 2f).target(0))
				.end()
				.setCallback(record)
				.start(ticker);
		ticker.update(1f);
		assertEquals(10f, actor.x, 0f);
		// At 1 s only the move has run; the parallel block has not begun.
		assertEquals(0f, actor.rotation, 0f);
		assertEquals(1f, actor.color.a, 0f);
		ticker.update(1f);
		assertEquals(90f, actor.rotation, 0f);
		// At 2 s the rotation is done and the fade is half way.
		assertEquals(0.5f, actor.color.a, 0.01f);
		assertTrue(events.isEmpty());
		ticker.update(1f);
		// At 3 s the fade ends and the sequence's callback fires once.
		assertEquals(0f, actor.color.a, 0f);
		assertEquals(1, events.size());
	}

	@Test
	public void yoyoComesBackAndPlainRepeatRestarts() {
		Actor a = new Actor();
		Actor b = new Actor();
		Action.to(a, 1, 1f).targetRelative(10, 0).repeatYoyo(1, 0).start(ticker);
		Action.to(b, 1, 1f).target(10, 0).repeat(1, 0).start(ticker);
		// At 1.5 s the yoyo is half way back, 10 - 5 = 5, and the plain repeat is half way through
		// its restart at 5.
		ticker.update(1.5f);
		assertEquals(5f, a.x, 0.01f);
		assertEquals(5f, b.x, 0.01f);
		ticker.update(0.4f);
		// At 1.9 s the yoyo is at 1 and the restart at 9; at 2.1 s both end, at 0 and 10.
		assertEquals(1f, a.x, 0.01f);
		assertEquals(9f, b.x, 0.01f);
		ticker.update(0.2f);
		assertEquals(0f, a.x, 0f);
		assertEquals(10f, b.x, 0f);
	}

	@Test
	public void callTweenRepeatsOnStartWithSteps() {
		final List<Integer> steps = new ArrayList<Integer>();
		// The call repeats twice, 1 s apart; 21 steps of 0.1 s reach 2.1 s, past all three calls,
		// which report steps 0, 2 and 4.
		Action.call(new ActionCallback() {
			@Override
			public void onEvent(int type, ActionEvent source) {
				steps.add(source.getStep());
			}
		}).repeat(2, 1f).start(ticker);
		for (int i = 0; i < 21; i++) {
			ticker.update(0.1f);
		}
		assertEquals("[0, 2, 4]", steps.toString());
	}

	@Test
	public void killedTweensFireNothing() {
		Actor actor = new Actor();
		Action tween = Action.to(actor, 1, 1f).target(100, 0).setCallback(record).start(ticker);
		Sequence.createSequence().push(Action.to(actor, 2, 1f).target(90).setCallback(record)).start(ticker);
		ticker.update(0.5f);
		// Killed at 0.5 s, the move stays at x 50, while the sequence still holds the actor.
		tween.kill();
		assertTrue(ticker.contains(actor));
		// Removing the actor stops its sequence too, so the rotation stays at 45 after 2 s more.
		ticker.remove(actor);
		assertFalse(ticker.contains(actor));
		ticker.update(2f);
		assertEquals(50f, actor.x, 0.01f);
		assertEquals(45f, actor.rotation, 0.01f);
		Action.call(record).delay(1f).start(ticker);
		// Reset drops the delayed call before it fires, so no event is ever recorded.
		ticker.reset();
		ticker.update(2f);
		assertTrue(events.isEmpty());
	}
}
