/*
 * Opens the boost dialog from the fish picker of pack 2 level 2, buys a boost and follows it into
 * play, where coins are charged and the speed multiplier applies. The second test reopens the
 * dialog after a purchase and hands the adapter a view that showed the confirmed boost, to check
 * that rebinding it to another boost resets its state. Private game fields are read by reflection
 * through the harness.
 */
package garteto.shop;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.taldetor.android.fishguard.R;
import com.taldetor.android.view.BoostItemView;

import java.util.ArrayList;

import org.junit.Test;

import garteto.actors.LabelActor;
import garteto.scene.Group;
import garteto.model.Reward;


/** Boosts, as the button on the fish picker of a level opens them. */
public class BoostDialogTest extends DialogHarness {

    @Test
    public void boughtBoostLowersTheCoinsAndAppliesInTheLevel() throws Exception {
        // 500 coins cover the 100 boost, and the balance shown stays 500 until play starts.
        es.gameContext.settings.setCoins(500);
        open(2, 2);
        game.buildShopOrHud(); // the new fish's intro tapped away
        Dialog boosts = press(game, "boostButton");
        assertTrue(boosts instanceof BoostDialog);
        GridView grid = (GridView) boosts.findViewById(R.id.boost_grid);
        assertEquals(5, grid.getAdapter().getCount());
        // Item 1 is the speed boost, titled with its +25%.
        TextView speed = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_title);
        assertEquals("+25%", speed.getText().toString());
        grid.getAdapter().getView(1, null, grid).performClick();
        // Picking a boost does not spend coins yet; the balance still reads 500.
        assertEquals("500", ((TextView) boosts.findViewById(R.id.balance)).getText().toString());
        click(R.id.confirm_button);
        assertNull(dialog());
        // The bought boost is shown with its price.
        Group box = (Group) ((Group) field(game, "boostGroup")).getActors().get(0);
        assertEquals("100", ((LabelActor) box.getActors().get(1)).text);

        press(game, "playButton");
        run(2);
        // Charged when the level starts: 500 - 100 = 400.
        assertEquals(400, es.gameContext.settings.getCoins());
        assertEquals(1.25f, game.getSpeedMultiplier(), 0f);
    }

    @Test
    public void aViewScrolledFromTheConfirmedBoostOntoAnotherPicksTheOther() throws Exception {
        es.gameContext.settings.setCoins(500);
        open(2, 2);
        game.buildShopOrHud();
        GridView grid = (GridView) press(game, "boostButton").findViewById(R.id.boost_grid);
        grid.getAdapter().getView(1, null, grid).performClick();
        click(R.id.confirm_button);
        BoostDialog boosts = (BoostDialog) press(game, "boostButton");
        grid = (GridView) boosts.findViewById(R.id.boost_grid);
        Reward confirmed = (Reward) grid.getAdapter().getItem(1), other = (Reward) grid.getAdapter().getItem(2);
        // Item 1's view is built again so a view bound to the confirmed boost is among the
        // dialog's views.
        grid.getAdapter().getView(1, null, grid);
        BoostItemView view = null;
        // Iterates over a copy because getView may change boostViews while the loop runs.
        for (Object shown : new ArrayList<Object>(boosts.boostViews))
            if (((BoostItemView) shown).getBoost().equals(confirmed))
                view = (BoostItemView) grid.getAdapter().getView(2, (View) shown, grid);
        // Rebound to the other boost, the view is no longer active.
        assertFalse(view.active);
        view.performClick();
        // A click then selects only the other boost, and the total shows its price alone.
        assertEquals(asList(other), boosts.selected);
        assertEquals("" + other.price, ((TextView) boosts.findViewById(R.id.total)).getText().toString());
    }
}
