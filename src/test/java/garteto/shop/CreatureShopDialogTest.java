/*
 * Opens the almanac from the main menu, switches between attacker and defender modes, and checks
 * the title and its font, the grid count, and the preview for a tapped item. The grid's positions
 * put all attackers first, so defenders are reached at offsets past the attacker count. Closing
 * must dismiss the dialog without leaving the game controller interrupted.
 */
package garteto.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.taldetor.android.fishguard.R;

import java.util.List;

import org.junit.Test;

import garteto.editor.MainMenuScreen;
import garteto.model.BaseItem;

/** The almanac, as the main menu's button opens it. */
public class CreatureShopDialogTest extends DialogHarness {

    private String text(int id) {
        // Text of a view in whichever dialog is showing now.
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    @Test
    public void listsAttackersAndDefendersAndShowsTheTappedOnesDetails() throws Exception {
        // Screen 5 is the main menu; run(3) lets it come up.
        es.showScreen(5);
        run(3);
        Dialog almanac = press((MainMenuScreen) es.getCurrentScreen().getView(), "almanacButton");
        assertTrue(almanac instanceof CreatureShopDialog);
        List attackers = es.gameContext.creatures.getAttackers();
        List defenders = es.gameContext.creatures.getDefenders();
        GridView grid = (GridView) almanac.findViewById(R.id.tankoteka);

        click(R.id.ATT);
        assertEquals("Attackers", text(R.id.modeTitle));
        Typeface title = ((TextView) almanac.findViewById(R.id.modeTitle)).getTypeface();
        // The title's typeface is checked through Robolectric's shadow for the font family.
        assertEquals("luckiest_guy.ttf", shadowOf(title).getFontDescription().getFamilyName());
        assertEquals(attackers.size(), grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, almanac.findViewById(R.id.roster).getVisibility());
        assertEquals(((BaseItem) attackers.get(0)).name, text(R.id.preview));

        click(R.id.DEF);
        assertEquals("Defenders", text(R.id.modeTitle));
        // In defender mode the grid holds attackers then defenders, so the first defender sits at
        // position attackers.size().
        assertEquals(attackers.size() + defenders.size(), grid.getAdapter().getCount());
        BaseItem first = (BaseItem) defenders.get(0);
        grid.getAdapter().getView(attackers.size(), null, grid).performClick();
        // Back leaves the roster and returns to the preview panel for the tapped defender.
        click(R.id.back);
        assertEquals(View.VISIBLE, almanac.findViewById(R.id.previewPanel).getVisibility());
        assertEquals(first.name, text(R.id.preview));
        assertEquals("Attack Range: ", text(R.id.statLabel1));
        assertEquals("Far", text(R.id.stat1)); // the shooter's range of 9 cells

        click(R.id.close);
        assertNull(dialog());
        // Closing must not leave the controller interrupted.
        assertFalse(es.interrupted);
    }
}
