package garteto.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.TextView;

import com.taldetor.android.fishguard.R;

import org.junit.Test;

import garteto.scene.Actor;


/** The coin shop, as a tap on the packs screen's shop button opens it (enabled once four pack-1 levels are won). */
public class ItemPurchaseDialogTest extends DialogHarness {

    @Test
    public void showsTheCoinBundlesAndItsCloseButtonClosesIt() throws Exception {
        es.gameContext.settings.preferences.setLevel(1, 4);
        es.showScreen(4);
        run(3);
        for (Actor a : es.getCurrentScreen().getView().getRoot().getActors())
            if ("shopBtn".equals(a.name))
                for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
                    activity.getWindow().getDecorView().dispatchTouchEvent(
                            MotionEvent.obtain(0, 0, action, a.x + a.width / 2, 600 - a.y - a.height / 2, 0));
        run(1);
        Dialog shop = dialog();
        assertTrue(shop instanceof ItemPurchaseDialog);
        int[] ids = { R.id.decimal1, R.id.decimal2, R.id.decimal3, R.id.decimal4 };
        for (int i = 0; i < 4; i++)
            assertEquals(String.valueOf(es.gameContext.levelLoader.creatureData.coinAmounts[i]),
                    ((TextView) shop.findViewById(ids[i])).getText().toString());
        assertEquals(String.valueOf(es.gameContext.levelLoader.creatureData.coinPrices[0]),
                ((TextView) shop.findViewById(R.id.price1)).getText().toString());
        click(R.id.closebutton);
        assertNull(dialog());
    }
}
