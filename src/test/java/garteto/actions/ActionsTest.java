package garteto.actions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import garteto.scene.Action;
import garteto.scene.ActionListener;
import garteto.scene.Actor;

public class ActionsTest {
	private int finished;

	@Test
	public void fadesEndExactlyAndTellTheirListenerOnce() {
		Actor actor = new Actor();
		actor.color.alpha = 0.3f;
		actor.addAction(Actions.fadeIn(0.35f).setListener(new ActionListener() {
			@Override
			public void onComplete(Action action) {
				finished++;
			}
		}));
		for (int i = 0; i < 30; i++) {
			actor.act(0.016f);
		}
		assertEquals(1f, actor.color.alpha, 0f);
		assertEquals(1, finished);
		actor.addAction(Actions.fadeOut(0.1f));
		for (int i = 0; i < 10; i++) {
			actor.act(0.016f);
		}
		assertEquals(0f, actor.color.alpha, 0f);
	}
}
