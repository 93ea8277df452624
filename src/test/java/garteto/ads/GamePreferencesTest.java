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
        again.setLevel(2, 3);
        assertEquals(5, again.getMaxLevel(2));
        assertEquals(3, again.getLevel(2));
    }
}
