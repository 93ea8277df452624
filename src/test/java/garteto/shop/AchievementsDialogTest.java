package garteto.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldetor.android.fishguard.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import garteto.anim.Bubble2;
import garteto.editor.MainMenuScreen;

/** The achievements list, as the main menu's button opens it, with the progress the tracker stores. */
public class AchievementsDialogTest extends DialogHarness {

    /** Places the level's first defender in n cells of column 3, as a drop in the level does. */
    private void placeDefenders(int n) {
        open(1, 1);
        for (int row = 0; row < n; row++)
            place(((Bubble2) game.getDefenders().get(0)).getDefinition(), 3, row);
    }

    @Test
    public void listShowsTheGarrisonProgressAndItsCompletionToasts() throws Exception {
        es.gameContext.settings.preferences.setLevel(1, 5);
        placeDefenders(2);
        es.showScreen(5);
        run(3);
        Dialog list = press((MainMenuScreen) es.getCurrentScreen().getView(), "achievementButton");
        assertTrue(list instanceof AchievementsDialog);
        ListView rows = (ListView) list.findViewById(R.id.achievements_list);
        View garrison = rows.getAdapter().getView(2, null, rows);
        assertEquals("Garrison", ((TextView) garrison.findViewById(R.id.achievement_title)).getText().toString());
        TextView value = (TextView) garrison.findViewById(R.id.achievement_value);
        assertEquals("2/5", value.getText().toString());
        assertEquals(View.VISIBLE, value.getVisibility());
        list.dismiss();

        placeDefenders(5);
        run(1);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Garrison", ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
    }
}
