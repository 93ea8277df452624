/*
 * Checks that GamePreferences and PlayerData store their values where a new instance built from
 * the Robolectric application reads them back.
 */
package garteto.ads;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GamePreferencesTest {

    @Test
    public void unlockedLevelSurvivesNewPreferencesAndOnlyRises() {
        new GamePreferences(RuntimeEnvironment.getApplication()).setLevel(2, 5);
        GamePreferences again = new GamePreferences(RuntimeEnvironment.getApplication());
        // Setting pack 2 to 3 after 5 leaves progress at 5, the highest reached, while getLevel
        // returns 3, the last value set.
        again.setLevel(2, 3);
        assertEquals(5, again.getProgress(2));
        assertEquals(3, again.getLevel(2));
    }

    @Test
    public void coinsAndUnlockedPacksSurviveNewPlayerData() {
        PlayerData player = new PlayerData(RuntimeEnvironment.getApplication());
        player.setCoins(77);
        player.preferences.setShowPackAnim(2, true);
        PlayerData again = new PlayerData(RuntimeEnvironment.getApplication());
        assertEquals(77, again.getCoins());
        // Setting pack 2's pack animation flag makes getUnlockedCount return 2 on a fresh
        // PlayerData.
        assertEquals(2, again.preferences.getUnlockedCount());
    }
}
