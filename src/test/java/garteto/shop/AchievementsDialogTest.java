/*
 * Plays pack 1 level 1 with defenders placed and then reads the achievements list from the main
 * menu. defend drops a Shooter lane by lane, 5 s apart, and with all five lanes held runs the
 * level until a result screen shows. listed switches to the main menu screen, opens the list
 * through its button, maps each row to its count or "done", and dismisses the dialog. The second
 * test wraps the store so every cursor it hands out can be checked for closing.
 */
package garteto.shop;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taldetor.android.fishguard.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import garteto.editor.MainMenuScreen;
import garteto.storage.AchievementStore;
import garteto.tracking.AchievementTracker;

/** The achievements list, as the main menu's button opens it, with the progress the tracker stores. */
public class AchievementsDialogTest extends DialogHarness {

    /** Opens pack 1 level 1 and drops a Shooter in each of the first n lanes, 5 s apart; with all five
     * lanes held, plays the level to its end. */
    private void defend(int n) {
        open(1, 1);
        for (int lane = 0; lane < n; lane++) {
            drop(0, 0, lane);
            run(5.1f);
        }
        // Runs only when all five lanes are held, and for at most 90 one-second steps so a level
        // that never ends cannot hang the test.
        for (int i = 0; n == 5 && i < 90 && shown(ResultScreen.class) == null; i++)
            run(1);
    }

    /** Each listed achievement's count, or "done" where the done mark shows instead. */
    private List<String> listed() throws Exception {
        // Screen 5 is the main menu; run(3) lets it come up before its button is pressed.
        es.showScreen(5);
        run(3);
        Dialog list = press((MainMenuScreen) es.getCurrentScreen().getView(), "achievementButton");
        ListView rows = (ListView) list.findViewById(R.id.achievements_list);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            TextView value = (TextView) row.findViewById(R.id.achievement_value);
            // Where the done mark is visible it stands in for the count.
            shown.add(row.findViewById(R.id.achievement_done).getVisibility() == View.VISIBLE ? "done" : value.getText().toString());
        }
        // Dismissed so the next call opens a fresh list.
        list.dismiss();
        return shown;
    }

    /** Two defenders out move Garrison; a won level 1 (6 attackers stopped, 5 defenders out) moves the
     * wins and the kill streak and completes Garrison; a second win completes all three, the last with its toast. */
    @Test
    public void shippedAchievementsMoveInPlayAndAreDoneAtTheirTargets() throws Exception {
        es.gameContext.settings.preferences.setLevel(1, 5);
        defend(2);
        // Row 2 is Garrison; two defenders out give 2 of its 5.
        assertEquals("2/5", listed().get(2));
        defend(5);
        assertEquals(asList("1/2", "6/10", "done"), listed());
        defend(5);
        assertEquals(asList("done", "done", "done"), listed());
        // The newest toast is the one shown for the last achievement completed.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("Two wins", toast.getText().toString());
    }

    /** The achievements tracked in play and the rows listed close each cursor they read. */
    @Test
    public void trackingAndListingCloseTheCursorsTheyRead() throws Exception {
        final List<Cursor> read = new ArrayList<Cursor>();
        // Records every cursor getAchievementById returns, so their state can be checked after
        // tracking and listing are done.
        AchievementStore store = new AchievementStore(activity) {
            @Override
            public Cursor getAchievementById(int level) {
                Cursor cursor = super.getAchievementById(level);
                read.add(cursor);
                return cursor;
            }
        };
        // The game context and the tracker get the same recording store, so reads in play and in
        // the list both pass through it.
        es.gameContext.imageCache = store;
        es.addListener(new AchievementTracker(es.gameContext.creatures, store));
        es.gameContext.settings.preferences.setLevel(1, 5);
        defend(1);
        listed();
        // More than three reads shows that both tracking and listing read before each cursor is
        // checked.
        assertTrue(read.size() > 3);
        for (Cursor cursor : read)
            assertTrue(cursor.isClosed());
    }
}
