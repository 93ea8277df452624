package garteto.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import garteto.ability.SegmentedEnemy;
import garteto.anim.FrameAnimation;
import garteto.cache.CacheManager;
import garteto.game.GameEngine;
import garteto.model2.Node;
import garteto.model2.Palette;
import garteto.model2.Transform;
import garteto.scene.Actor;

/** The started game on its shipped data: every level plays its waves. */
public class ShippedLevelsTest extends LevelPlay {

    private static CacheManager data() {
        return GameEngine.controller.gameContext;
    }

    /** Picks a pack and level as the pickers do and opens the game; past a new fish's intro, the
     * shop takes its first fish. */
    private GameScreen play(int pack, int level) {
        open(pack, level);
        if (game.getIntro() != null)
            tap(game.getWidth() / 2, game.getHeight() / 2);
        if (game.freeButton != null) {
            tap((Actor) game.shopItems.get(0));
            run(1);
            tap(game.freeButton);
            run(1);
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
                    run(0.25f);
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
}
