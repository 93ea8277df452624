/*
 * Plays pack 1's levels through LevelPlay's touch helpers and checks the board and the pearl count
 * after each action. Some tests buy and sell defenders by drag; others let the waves run and watch
 * attackers walk, die or get through to a ResultScreen.
 */
package garteto.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import garteto.ability.SegmentedEnemy;
import garteto.anim.ItemBubble;
import garteto.model.Node;
import garteto.scene.Actor;
import garteto.shop.ResultScreen;
import garteto.skills.BaseSkill;

/** Level 1 of pack 1 played through the game screen. */
public class PlayLevelTest extends LevelPlay {

    @Test
    public void placesAndSellsADefender() {
        open(1, 1);
        int start = pearls();
        BaseSkill shooter = (BaseSkill) drop(0, 3, 2);
        // Placing the shooter costs 50 pearls, and selling it returns the full 50.
        assertEquals(start - 50, pearls());
        assertTrue(stage.lanes.get(2).defenders.contains(shooter));
        // The remove toggle is hidden on the first levels; it is switched on as a tap on it would.
        game.removeButton.selected = true;
        tap(shooter);
        assertEquals(start, pearls());
        assertFalse(stage.lanes.get(2).defenders.contains(shooter));
        assertTrue(stage.grid.occupyCell(3, 2, false));
        // A drop just left of the board, or just above it, places nothing.
        Vector2 first = cellMiddle(0, 0);
        // The two drops are offset from cell (0, 0) by one cell width to the left and one cell
        // height upward; both must return false.
        assertFalse(stage.placeDefender(shooter.getData(), first.x - stage.grid.cellWidth, first.y));
        assertFalse(stage.placeDefender(shooter.getData(), first.x, first.y + stage.grid.cellHeight));
    }

    @Test
    public void aDragPlacesItsOwnFishOnlyWhenPaidAndRegrown() {
        open(1, 2);
        int start = pearls();
        // Bubble 1 on level 2 places id 5 for 75 pearls.
        assertEquals(5, drop(1, 3, 1).getData().id);
        assertEquals(start - 75, pearls());
        int placed = stage.creatures.size();
        // The Sniper's bubble regrows; the Blowfish (75) costs more than is left.
        drop(1, 3, 3);
        // With 60 pearls left, the drop from bubble 3 that follows must be refused.
        data().settings.getProfile().pearls = 60;
        run(0.2f);
        drop(3, 4, 2);
        // A picked Shooter is not bought by a tap on the pause button.
        tap((ItemBubble) game.slotBubbles.get(0));
        Actor pause = null;
        for (Actor a : game.getRoot().getActors())
            if ("pauseBtn".equals(a.name))
                pause = a;
        tap(pause);
        // The count of creatures taken right after the first drop must hold, so neither the second
        // drop, the refused one nor the pause tap added a unit.
        assertEquals(placed, stage.creatures.size());
        assertEquals(60, pearls());
    }

    @Test
    public void waveAttackersWalkAndAShooterKillsOne() {
        open(1, 1);
        drop(0, 3, 2);
        run(3);
        SegmentedEnemy first = (SegmentedEnemy) stage.lanes.get(2).attackers.get(0);
        float x = first.x;
        run(1);
        // Attackers walk toward smaller x, so x must have dropped within a second.
        assertTrue(first.x < x);
        run(8);
        // After 8 more seconds, the first attacker must be out of its lane with health at or below
        // 0.
        assertFalse(stage.lanes.get(2).attackers.contains(first));
        assertTrue(first.getData().health <= 0);
        // The wave's next entry has come in its own lane.
        assertEquals(1, stage.lanes.get(1).attackers.size());
    }

    @Test
    public void anAttackerThroughLoses() {
        open(1, 1);
        int reached = progress();
        // Waits up to 60 s in 1 s steps for the ResultScreen; with no defenders placed, the wave
        // is expected to get through.
        for (int i = 0; i < 60 && shown(ResultScreen.class) == null; i++)
            run(1);
        assertNotNull(shown(ResultScreen.class));
        // A loss leaves pack 1's progress where it was before the level.
        assertEquals(reached, progress());
    }

    @Test
    public void entriesOfOneTimeKeepTheirOrderWhenTheWaveStarts() {
        open(1, 1);
        List<Node> entries = new ArrayList<Node>(stage.waveData.entries);
        // Every entry gets the same wait time, so nothing but prepare's handling of ties could
        // change their order.
        for (Node entry : entries)
            entry.waitTime = 1;
        stage.prepare();
        // List.equals compares element by element, so the same entries in a different order would
        // fail.
        assertEquals(entries, stage.waveData.entries);
    }

    private static int progress() {
        return data().settings.preferences.getProgress(1);
    }

    @Test
    public void aLossFliesInTheLoseLogoOverItsBackground() {
        open(1, 1);
        // Polls in 0.1 s steps, for up to 60 s, so the ResultScreen is caught soon after it
        // appears, while its logo is still scaling.
        for (int i = 0; i < 600 && shown(ResultScreen.class) == null; i++)
            run(0.1f);
        ResultScreen result = shown(ResultScreen.class);
        // The background is the result screen's first child and the logo its last, drawn on top.
        Actor background = result.getActors().get(0);
        Actor logo = result.getActors().get(result.getActors().size() - 1);
        assertEquals(1f, background.scaleX, 0f);
        // The logo starts below full size and must reach a scale of exactly 1 within the next
        // second, while the background is at 1 from the start.
        assertTrue(logo.scaleX < 1);
        run(1);
        assertEquals(1f, logo.scaleX, 0f);
    }
}
