/*
 * Drives the coin shop inside a running game through LevelPlay's data(), run(), tap() and dialog()
 * helpers, and checks that neither billing path adds coins when the payment does not complete.
 * openShop records pack 1 progress, shows screen 4, taps the actor named shopBtn and returns the
 * dialog that opens. The first test compares the bundle labels with GameConfig and reads the
 * market request recorded on IMarketBillingService.Stub.market. The second swaps in a
 * PayPalBillingController and returns a PayPalActivity result to the activity.
 */
package com.taldetor.android.fishguard.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.IMarketBillingService;
import com.paypal.android.MEP.PayPalActivity;
import com.taldetor.android.fishguard.R;
import com.taldetor.android.fishguard.activity.FishGuardActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import garteto.editor.LevelPlay;
import garteto.game.GameEngine;
import garteto.model.GameConfig;
import garteto.scene.Actor;
import garteto.shop.ItemPurchaseDialog;

public class CoinPurchaseTest extends LevelPlay {

    /** A tap on the packs screen's shop button (enabled once four pack-1 levels are won) opens the coin shop. */
    private ItemPurchaseDialog openShop() {
        // Without this progress the tap below would not open the shop, and the cast on the
        // returned dialog would not get an ItemPurchaseDialog.
        data().settings.preferences.setLevel(1, 4);
        GameEngine.controller.showScreen(4);
        // Advances the game so the new screen's stage holds its actors before they are searched.
        run(3);
        // Every actor named shopBtn is tapped, because the loop does not stop at the first match.
        for (Actor a : GameEngine.controller.getCurrentScreen().getView().getRoot().getActors())
            if ("shopBtn".equals(a.name))
                tap(a);
        run(1);
        return (ItemPurchaseDialog) dialog();
    }

    @Test
    public void shopShowsTheBundlesAndAMarketPurchaseAnsweredUnpaidAddsNoCoins() {
        int before = coins();
        ItemPurchaseDialog shop = openShop();
        GameConfig data = data().creatures.config;
        // The four coin-amount labels in shop order, so label i must show coinAmounts[i]; for
        // example, decimal1 shows coinAmounts[0].
        int[] ids = { R.id.decimal1, R.id.decimal2, R.id.decimal3, R.id.decimal4 };
        for (int i = 0; i < 4; i++)
            assertEquals(String.valueOf(data.coinAmounts[i]), ((TextView) shop.findViewById(ids[i])).getText().toString());
        assertEquals(String.valueOf(data.coinPrices[0]), ((TextView) shop.findViewById(R.id.price1)).getText().toString());
        // Only the first bundle's price is compared, and dollar1 buys that bundle, which the
        // request below names as option_1.
        shop.findViewById(R.id.dollar1).performClick();
        // Runs the posted click handling so the billing request is recorded before it is read.
        ShadowLooper.idleMainLooper();
        List<Bundle> requests = IMarketBillingService.Stub.market.requests;
        // Takes the last recorded request, so requests made during startup do not affect the
        // check.
        Bundle request = requests.get(requests.size() - 1);
        assertEquals("REQUEST_PURCHASE", request.getString("BILLING_REQUEST"));
        assertEquals("option_1", request.getString("ITEM_ID"));
        // The refusal is only logged: the shop stays open and the coins stay as they were.
        assertTrue(shop.isShowing());
        assertEquals(before, coins());
        shop.findViewById(R.id.closebutton).performClick();
        assertFalse(shop.isShowing());
    }

    @Test
    public void cancelledPayPalCheckoutAddsNoCoins() throws Exception {
        // Both are set before openShop so that the shop opened below works with this controller.
        FishGuardActivity.billingMode = "5";
        activity.billingController = new PayPalBillingController(GameEngine.controller, new Handler());
        int before = coins();
        ItemPurchaseDialog shop = openShop();
        ViewGroup frame = (ViewGroup) shop.findViewById(R.id.buttonframe1);
        // The checkout buttons appear in buttonframe1 later. This loop polls up to 100 times, 20
        // ms apart, draining the main looper each time, which gives about two seconds at most.
        for (int i = 0; i < 100 && frame.getChildCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        frame.getChildAt(frame.getChildCount() - 1).performClick();
        // The click must start PayPalActivity for a result. Its intent is reused both to build
        // that activity and to deliver its result.
        Intent checkout = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PayPalActivity.class.getName(), checkout.getComponent().getClassName());
        PayPalActivity paypal = Robolectric.buildActivity(PayPalActivity.class, checkout).setup().get();
        // The result code is whatever PayPalActivity set with no user input, and no data intent is
        // passed; the test treats this as a cancelled checkout.
        shadowOf(activity).receiveResult(checkout, shadowOf(paypal).getResultCode(), null);
        assertEquals(before, coins());
    }
}
