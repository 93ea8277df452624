/*
 * Plays pack 2 level 2, which opens with a new fish's intro and then the fish shop. The test taps
 * the intro away, picks the first shop fish and presses Play. It then checks the start messages,
 * the three attackers that arrive and a spell that hurts all of them. The progress and 100 coins
 * are set before open, so the level opens with spells available.
 */
package garteto.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import garteto.ability.SegmentedEnemy;
import garteto.actors.LabelActor;
import garteto.anim.ClickButton;

/** A pack-2 level opens with the fish shop: a fish is picked and Play starts the level. */
public class ShopStartTest extends LevelPlay {

    @Test
    public void playFromTheShopShowsTheStartMessagesAndPoseidonHitsEveryAttacker() {
        data().settings.preferences.setLevel(1, 5);
        data().settings.setCoins(100);
        open(2, 2);
        // The new defender's intro closes on a tap and opens the shop.
        tap(512, 300);
        run(1);
        ClickButton fish = (ClickButton) game.shopButtons.get(0);
        // Shop fish are mirrored, so each is drawn left of its x.
        float x = game.shopContent.x + fish.x;
        assertTrue(x - fish.width > 0 && x < game.getWidth());
        // The tap aims at the fish's middle: half a width left of its x and half a height above
        // its y.
        tap(x - fish.width / 2, game.shopContent.y + fish.y + fish.height / 2);
        run(1);
        // Picking the fish leaves exactly one bubble in the slot bar.
        assertEquals(1, game.slotBubbles.size());
        tap(game.playButton);
        run(1);
        LabelActor message = (LabelActor) stage.messagePopup.getActors().get(0);
        // One second after Play the first message shows; five seconds later it reads "Good Luck!".
        assertEquals("Prepare for attack", message.text);
        run(5);
        assertEquals("Good Luck!", message.text);
        run(9);
        List<SegmentedEnemy> attackers = attackers();
        List<Float> health = new ArrayList<Float>();
        // Each attacker's health is recorded just before the spell, in the same order as the list.
        for (SegmentedEnemy enemy : attackers)
            health.add(enemy.getData().health);
        assertEquals(3, attackers.size());
        cast(2);
        // Spell slot 2 costs all 100 coins.
        assertEquals(0, coins());
        run(5);
        // Five seconds after the cast, every attacker must have less health than its recorded
        // value.
        for (int i = 0; i < attackers.size(); i++)
            assertTrue(attackers.get(i).getData().health < health.get(i));
    }
}
