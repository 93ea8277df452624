package garteto.editor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.fishguard.activity.FishGuardActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import garteto.ability.SegmentedEnemy;
import garteto.game.GameEngine;
import garteto.scene.Actor;

/** Plays a level of pack 1 through the activity: touches go through its window in screen pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public abstract class LevelPlay {
    protected FishGuardActivity activity;
    protected GameScreen game;
    protected BattleScreen stage;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(FishGuardActivity.class).setup().get();
        run(3);
    }

    protected void open(int level) {
        GameEngine.controller.gameContext.settings.selectLevel(level);
        GameEngine.controller.showScreen(1);
        run(3);
        game = (GameScreen) GameEngine.controller.getCurrentScreen().getView();
        stage = (BattleScreen) game.levelStage;
    }

    protected void run(float seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    protected void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
        run(0.05f);
    }

    /** Screen pixel (y down) of a point given in stage coordinates (y up). */
    protected Vector2 screen(float x, float y) {
        return new Vector2(x, game.getHeight() - y);
    }

    protected Vector2 abs(Actor a) {
        float x = a.x, y = a.y;
        for (Actor p = a.parent; p != null; p = p.parent) { x += p.x; y += p.y; }
        return new Vector2(x, y);
    }

    protected int pearls() {
        return (int) GameEngine.controller.gameContext.settings.getProfile().pearls;
    }

    protected String lanes() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < stage.lanes.size(); i++)
            for (Object o : stage.lanes.get(i).xs) { SegmentedEnemy e = (SegmentedEnemy) o; b.append("[" + i + " c" + e.getData().code + " hp" + e.getData().health + " x" + (int) e.x + "]"); }
        return b.toString();
    }
}
