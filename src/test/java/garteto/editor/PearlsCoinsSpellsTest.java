/*
 * Plays pack 1 level 1 and its variants through LevelPlay, checking pearl and coin rewards, a
 * spell and the popups and tutorial shown during a level. veteran writes progress and a coin count
 * before open, so the level is built with spells, the coin counter and achievements available.
 * Each test reads the result back from the settings profile or from actors found on the game
 * screen.
 */
package garteto.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

import org.junit.Test;

import garteto.ability.SegmentedEnemy;
import garteto.actors.LabelActor;
import garteto.anim.ItemBubble;
import garteto.anim.CoinFlight;
import garteto.anim.RewardPopup;
import garteto.game.GameEngine;
import garteto.model.Achievement;
import garteto.producer.Oyster;
import garteto.scene.Actor;
import garteto.scene.Group;
import garteto.ui.CoinCounter;
import garteto.ui.HintOverlay;
import garteto.ui.HpBar;
import garteto.ui.PriceSelector;
import garteto.utils.AppUtils;

/** Pearls, coins, spells, popups and tutorial during a level. */
public class PearlsCoinsSpellsTest extends LevelPlay {

    /** Progress that unlocks the spells, the coin counter and achievements in pack 1. */
    private void veteran(int coins) {
        // This must run before open: the screen shown by open reads this progress when it is
        // built.
        data().settings.preferences.setLevel(1, 5);
        data().settings.setCoins(coins);
    }

    @Test
    public void anOpenOysterGivesPearlsOnATap() {
        open(1, 1);
        Oyster oyster = (Oyster) drop(2, 2, 1);
        int before = pearls();
        // Eleven seconds lets the oyster open before it is tapped; the tap must then add exactly
        // 25 pearls.
        run(11);
        tap(oyster);
        run(2);
        assertEquals(before + 25, pearls());
    }

    @Test
    public void aTappedCoinFliesToTheCounter() {
        veteran(10);
        open(1, 1);
        // The coin counter must be a direct child of the game root for a coin to reach it.
        assertSame(game.getRoot(), shown(CoinCounter.class).parent);
        // The coin an attacker drops when it dies.
        game.addFloatingText(500, 300, "coin");
        // The "coin" text puts a CoinFlight into coinFlights, and the test reads it as element 0.
        CoinFlight coin = (CoinFlight) game.coinFlights.get(0);
        // The tap lands 10 points right of and above the coin's drop point, on the coin.
        tap(510, 310);
        run(2);
        // One collected coin takes the count from 10 to 11.
        assertEquals(11, coins());
        // Either leaving the stage or dropping out of coinFlights counts as the coin having
        // arrived.
        assertTrue(coin.parent == null || !game.coinFlights.contains(coin));
    }

    @Test
    public void aWinterSpellFreezesEveryAttacker() {
        veteran(300);
        open(1, 1);
        // Eight seconds lets the wave's attackers come in before the spell is cast.
        run(8);
        cast(1);
        // Spell slot 1 costs 75 coins, so 300 becomes 225.
        assertEquals(300 - 75, coins());
        run(1);
        List<SegmentedEnemy> frozen = attackers();
        assertEquals(2, frozen.size());
        // Positions are taken one second after the cast and must stay within 10 points over the
        // next 3 s.
        float[] at = { frozen.get(0).x, frozen.get(1).x };
        run(3);
        for (int i = 0; i < at.length; i++)
            assertEquals(at[i], frozen.get(i).x, 10);
    }

    @Test
    public void tutorialStepsAdvanceOnTheirEvents() {
        open(1, 1);
        // After 0.5 s the hint is shown on the root; 3 s later it moves on to its next step
        // without any input.
        run(0.5f);
        assertSame(game.getRoot(), game.placementHint.parent);
        assertEquals("Pearls buy defenders.", tutorialText());
        run(3);
        assertEquals("Pick the shooter.", tutorialText());
        // Pressing the first bubble, without releasing it, is itself the event that moves the
        // tutorial to the placing step.
        Vector2 shooter = press(0);
        run(1);
        assertEquals("Place it in a lane.", tutorialText());
        dropOn(shooter, 3, 2);
        run(1);
        assertEquals("Stop the first wave.", tutorialText());
    }

    @Test
    public void aCountdownThatRanOutWhileQueuedLetsTheNextMessageShow() {
        open(1, 1);
        // A 5 s queued message, a countdown and a simple message are shown in that order. After 8
        // s the popup's first label must show the last one, so the countdown did not hold it back.
        stage.messagePopup.enqueueMessage("Hold the reef", "janda", "simple", "center", 5);
        stage.messagePopup.showMessage("2", "lucky", "dountdown", "rightCenter");
        stage.messagePopup.showSimpleMessage("Good Luck!", "janda");
        run(8);
        assertEquals("Good Luck!", ((LabelActor) stage.messagePopup.getActors().get(0)).text);
    }

    @Test
    public void aDimmedPriceTagDarkensTheBackdropItShows() {
        open(1, 1);
        PriceSelector price = ((ItemBubble) game.slotBubbles.get(0)).priceSelector;
        // selectThird is called before dim, so the dim applies to the tag already switched to its
        // third choice.
        price.selectThird();
        price.dim();
        Actor locked = price.getActors().get(0);
        assertTrue(locked.visible);
        // Dimming sets the backdrop's red channel to exactly 0.1, and undim restores it to exactly
        // 1.
        assertEquals(0.1f, locked.color.r, 0);
        price.undim();
        assertEquals(1, locked.color.r, 0);
    }

    @Test
    public void aHintShowsTheBackdropItsTextSizes() {
        open(1, 1);
        HintOverlay hint = new HintOverlay(game);
        hint.y = 200;
        hint.setText("3");
        // Once text is set, the backdrop is the hint's own child and the hint holds exactly two
        // children.
        assertSame(hint, hint.backgroundImage.parent);
        assertEquals(2, hint.getActors().size());
    }

    private String tutorialText() {
        // The tutorial label is child 1 of the box that is child 0 of placementHint.
        Group box = (Group) game.placementHint.getActors().get(0);
        return ((LabelActor) box.getActors().get(1)).text;
    }

    @Test
    public void hpBarFollowsItsCreatureAndARewardPopupShows() {
        open(1, 1);
        drop(0, 3, 2);
        // Dropping the shooter makes a RewardPopup appear on the game root at once.
        assertNotNull(shown(RewardPopup.class));
        run(5);
        SegmentedEnemy hit = (SegmentedEnemy) stage.lanes.get(2).attackers.get(0);
        HpBar bar = null;
        for (Actor child : hit.getActors())
            if (child instanceof HpBar)
                bar = (HpBar) child;
        // The bar's fill, child 1, is scaled to health/100; 60 health, for example, gives a scaleX
        // of 0.6, checked to within 0.01.
        float shown = ((Actor) bar.getActors().get(1)).scaleX;
        assertEquals(hit.getData().health / 100f, shown, 0.01f);
        assertTrue(shown < 1);
    }

    /** Quick play on a level with tutorial steps (pack 1's, keyed to quick play's pack 0) takes a Shooter. */
    @Test
    public void quickPlayOnALevelWithTutorialStepsTakesADefender() {
        // Every tutorial step is keyed to pack 0, so quick play's pack 0 picks up pack 1's steps.
        for (Object step : data().creatures.config.tutorialActions)
            ((Achievement) step).pack = 0;
        // as the menu's quick-play button and the level picker set them
        GameEngine.controller.setQuickPlay(true);
        AppUtils.initCategoryNames();
        // The level is set on the controller directly as well as through open, as the level picker
        // leaves it.
        GameEngine.controller.level = 1;
        open(0, 1);
        // The first shop bubble must still place a defender with id 3 while tutorial steps are
        // active.
        assertEquals(3, drop(0, 3, 2).getData().id);
    }
}
