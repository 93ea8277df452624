/*
 * Runs the game on its shipped level data. One test wins every level of pack 1 in order, then taps
 * through the menus that this progress opens. The other plays every level of packs 1 and 2 and
 * samples the body frame of each attacker as it swims in. play gets past a new fish's intro and,
 * on levels that open with the shop, a fish pick. The search helpers walk the actor tree, using
 * only visible actors.
 */
package garteto.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import garteto.ability.SegmentedEnemy;
import garteto.anim.FrameAnimation;
import garteto.anim.LevelPicker;
import garteto.anim.PackPanel;
import garteto.anim.PowerButton;
import garteto.game.GameEngine;
import garteto.model.Node;
import garteto.model.Palette;
import garteto.model.Tag;
import garteto.scene.Actor;
import garteto.scene.Group;
import garteto.shop.AchievementsDialog;
import garteto.shop.ItemPurchaseDialog;
import garteto.shop.ResultScreen;
import garteto.ui.ButtonActor;

/** The started game on its shipped data: every level plays its waves. */
public class ShippedLevelsTest extends LevelPlay {

    /** Picks a pack and level as the pickers do and opens the game; past a new fish's intro, the
     * shop takes its first fish. */
    private void play(int pack, int level) {
        open(pack, level);
        // The intro closes on a tap anywhere, so the middle of the screen is used.
        if (game.getIntro() != null)
            tap(game.getWidth() / 2, game.getHeight() / 2);
        // A play button exists only on levels that open with the shop. Its first fish is taken,
        // then Play starts the level.
        if (game.playButton != null) {
            tap((Actor) game.shopButtons.get(0));
            run(1);
            tap(game.playButton);
            run(1);
        }
    }

    private static int levels(int pack) {
        return ((Tag) data().creatures.config.packsById.get(pack)).maxLevel;
    }

    /** The shown button under the group drawn from the named atlas region, or null. */
    private static ButtonActor button(Group group, String region) {
        // A depth-first search that matches on the atlas region's name. Hidden actors are neither
        // matched nor searched, so a button under a hidden group is never returned.
        for (Actor a : group.getActors()) {
            if (a instanceof ButtonActor && a.visible && ((ButtonActor) a).region instanceof AtlasRegion
                    && ((AtlasRegion) ((ButtonActor) a).region).name.equals(region))
                return (ButtonActor) a;
            ButtonActor found = a instanceof Group && a.visible ? button((Group) a, region) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** The first shown actor of the type under the group, or null. */
    private static Actor find(Group group, Class<?> type) {
        for (Actor a : group.getActors()) {
            // A visible actor of the type matches itself; otherwise a visible group is searched.
            // Anything hidden yields null here.
            Actor found = type.isInstance(a) && a.visible ? a : a instanceof Group && a.visible ? find((Group) a, type) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** Taps the first shown actor of the type on the current screen and lets what it opens show. */
    private void tapFirst(Class<?> type) {
        tap(find(GameEngine.controller.getCurrentScreen().getView().getRoot(), type));
        run(3);
    }

    /** Taps the button of the screen shown at the step; returns the dialog it opened, if any. */
    private Dialog tapOn(int step, String region) {
        // The screen is shown by its index, and after 3 s the button is looked up on whatever view
        // is current.
        GameEngine.controller.showScreen(step);
        run(3);
        tap(button(GameEngine.controller.getCurrentScreen().getView().getRoot(), region));
        run(1);
        return dialog();
    }

    /** Pack 1 won level after level, a Shooter in each lane from its start pearls (5 s apart, as the
     * bubble regrows), opens the spell menu, the coin shop, the achievements dialog and quick play,
     * whose first pack and level open as tapped and take a Shooter for its price. */
    @Test
    public void winningPackOnesLevelsInOrderOpensSpellsShopAchievementsAndQuickPlay() {
        // shopOn, as the server's register answer sets it
        data().creatures.config.shopEnabled = true;
        for (int level = 1; level <= levels(1); level++) {
            // Attackers that teleport or split pick lanes at random: a lost level is played again.
            for (int tries = 0; tries < 3 && data().settings.preferences.getProgress(1) <= level; tries++) {
                play(1, level);
                // The spell button must be shown exactly on levels past 3.
                assertEquals("spells in level " + level, level > 3, shown(PowerButton.class) != null);
                for (int lane = 0; lane < 5; lane++) {
                    drop(0, 0, lane);
                    // Five lanes at 5.1 s each take about 25.5 s before the wait for the result
                    // begins.
                    run(5.1f);
                }
                // The wait for the result is up to 90 s in 1 s steps and ends early once the
                // ResultScreen shows.
                for (int i = 0; i < 90 && shown(ResultScreen.class) == null; i++)
                    run(1);
            }
            // A win raises pack 1's progress to one past the level just played.
            assertEquals(level + 1, data().settings.preferences.getProgress(1));
        }
        assertTrue(tapOn(0, "shopBtn") instanceof ItemPurchaseDialog);
        assertTrue(tapOn(5, "achivBtn") instanceof AchievementsDialog);
        // The achievements dialog is dismissed before quick play's button is tapped.
        dialog().dismiss();
        tapOn(5, "quickPlayBtn");
        assertTrue(GameEngine.controller.isQuickPlay());
        tapFirst(PackPanel.class);
        tapFirst(LevelPicker.class);
        // game and stage are read again because quick play opened a new game screen.
        game = (GameScreen) GameEngine.controller.getCurrentScreen().getView();
        stage = (BattleScreen) game.levelStage;
        int before = pearls();
        // The first bubble places a defender with id 3 for 50 pearls.
        assertEquals(3, drop(0, 0, 2).getData().id);
        assertEquals(before - 50, pearls());
    }

    @Test
    public void everyShippedLevelBringsItsWaveCreaturesAnimated() throws Exception {
        assertTrue(data().loaded);
        // frameIndex is a private field of FrameAnimation, so it is read by reflection.
        Field frame = FrameAnimation.class.getDeclaredField("frameIndex");
        frame.setAccessible(true);
        for (int pack = 1; pack <= 2; pack++)
            for (int level = 1; level <= levels(pack); level++) {
                play(pack, level);
                Set<Integer> named = new HashSet<Integer>();
                // The ids named by every wave entry of the loaded level are the ids expected on
                // the board.
                for (Palette wave : data().levelParser.getLevel().waves)
                    for (Node node : wave.entries)
                        named.add(node.attacker.id);
                // The frames each creature's body shows while it swims in.
                Map<Integer, Set<Object>> frames = new HashMap<Integer, Set<Object>>();
                Map<Integer, Integer> swim = new HashMap<Integer, Integer>();
                // 140 samples 0.25 s apart cover 35 s. Each one records the current frame of every
                // attacker's first part, and the frame its start phase begins at.
                for (int t = 0; t < 140; t++) {
                    run(0.25f);
                    for (SegmentedEnemy enemy : attackers()) {
                        if (!frames.containsKey(enemy.getData().id))
                            frames.put(enemy.getData().id, new HashSet<Object>());
                        frames.get(enemy.getData().id).add(frame.get(enemy.get(0)));
                        swim.put(enemy.getData().id, enemy.get(0).getStartPhase().frame);
                    }
                }
                // Every named id must appear on the board, and no id that the waves do not name.
                assertEquals("pack " + pack + " level " + level, named, frames.keySet());
                for (int code : named)
                    assertTrue(code + " swims", frames.get(code).size() > 1 && frames.get(code).contains(swim.get(code)));
            }
    }
}
