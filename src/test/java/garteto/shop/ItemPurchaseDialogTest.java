package garteto.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.taldetor.android.fishguard.R;

import org.junit.Test;


/** The coin shop, as the shop button of a level opens it. */
public class ItemPurchaseDialogTest extends DialogHarness {

    @Test
    public void showsTheCoinBundlesAndCloseResumesTheGame() throws Exception {
        open(1, 1);
        Dialog shop = press(game, "shopButton2");
        assertTrue(shop instanceof ItemPurchaseDialog);
        int[] ids = { R.id.decimal1, R.id.decimal2, R.id.decimal3, R.id.decimal4 };
        for (int i = 0; i < 4; i++)
            assertEquals(String.valueOf(es.gameContext.levelLoader.creatureData.coinAmounts[i]),
                    ((TextView) shop.findViewById(ids[i])).getText().toString());
        assertEquals(String.valueOf(es.gameContext.levelLoader.creatureData.coinPrices[0]),
                ((TextView) shop.findViewById(R.id.price1)).getText().toString());
        click(R.id.closebutton);
        assertNull(dialog());
        assertFalse(es.finishing);
    }
}
