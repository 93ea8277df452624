package garteto.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.taldetor.android.fishguard.activity.FishGuardActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import garteto.ability.SegmentedEnemy;
import garteto.anim.FrameAnimation;
import garteto.cache.CacheManager;
import garteto.game.GameEngine;
import garteto.model2.Node;
import garteto.model2.Palette;
import garteto.model2.Transform;
import garteto.scene.Actor;

/** The started game on its shipped data: every level plays its waves; progress outlives the activity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class ShippedLevelsTest {

    private ActivityController<FishGuardActivity> activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(FishGuardActivity.class).setup();
        run(3000);
    }

    /** A tap through the activity's window at a point of the stage (y up). */
    private void tap(float x, float y) {
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, GameEngine.current().getHeight() - y, 0);
            activity.get().getWindow().getDecorView().dispatchTouchEvent(event);
            run(100);
        }
    }

    private static void run(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static CacheManager data() {
        return GameEngine.controller.gameContext;
    }

    /** Taps the middle of an actor. */
    private void tap(Actor a) {
        float x = a.width / 2, y = a.height / 2;
        for (; a.parent != null; a = a.parent) {
            x = a.x + a.originX + (x - a.originX) * a.scaleX;
            y = a.y + a.originY + (y - a.originY) * a.scaleY;
        }
        tap(x, y);
    }

    /** Picks a pack and level as the pickers do and opens the game; past a new fish's intro, the
     * shop takes its first fish. */
    private GameScreen play(int pack, int level) {
        data().settings.selectPack(pack);
        data().settings.selectLevel(level);
        GameEngine.controller.showScreen(1);
        run(3000);
        GameScreen game = (GameScreen) GameEngine.controller.getCurrentScreen().getView();
        if (game.getIntro() != null)
            tap(game.getWidth() / 2, game.getHeight() / 2);
        if (game.freeButton != null) {
            tap((Actor) game.shopItems.get(0));
            run(1000);
            tap(game.freeButton);
            run(1000);
        }
        return game;
    }

    @Test
    public void everyShippedLevelBringsItsWaveCreaturesAnimated() throws Exception {
        assertTrue(data().loaded);
        Field frame = FrameAnimation.class.getDeclaredField("frameIndex");
        frame.setAccessible(true);
        for (int pack = 1; pack <= 2; pack++)
            for (int level = 1; level <= 2; level++) {
                BattleScreen stage = (BattleScreen) play(pack, level).levelStage;
                Set<Integer> named = new HashSet<Integer>();
                for (Palette wave : data().levelParser.getLevel().waves)
                    for (Node node : wave.colors)
                        named.add(node.enemy.code);
                // The frames each creature's body shows while it swims in.
                Map<Integer, Set<Object>> frames = new HashMap<Integer, Set<Object>>();
                Map<Integer, Integer> swim = new HashMap<Integer, Integer>();
                for (int t = 0; t < 140; t++) {
                    run(250);
                    for (Transform lane : stage.lanes)
                        for (Object o : lane.xs) {
                            SegmentedEnemy enemy = (SegmentedEnemy) o;
                            if (!frames.containsKey(enemy.getData().code))
                                frames.put(enemy.getData().code, new HashSet<Object>());
                            frames.get(enemy.getData().code).add(frame.get(enemy.get(0)));
                            swim.put(enemy.getData().code, enemy.get(0).getStartPhase().frame);
                        }
                }
                assertEquals("pack " + pack + " level " + level, named, frames.keySet());
                for (int code : named)
                    assertTrue(code + " swims", frames.get(code).size() > 1 && frames.get(code).contains(swim.get(code)));
            }
    }

    @Test
    public void coinsAndUnlockedLevelsSurviveANewActivity() {
        data().settings.setCoins(57);
        data().settings.preferences.setLevel(1, 2);
        activity.pause().stop().destroy();
        start();
        assertEquals(57, data().settings.getCoins());
        assertEquals(2, data().settings.preferences.getProgress(1));
    }
}
