package com.taldetor.android.fishguard.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.android.vending.billing.IMarketBillingService;
import com.paypal.android.MEP.PayPalActivity;
import com.taldetor.android.fishguard.R;
import com.taldetor.android.fishguard.activity.FishGuardActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import garteto.editor.LevelPlay;
import garteto.game.GameEngine;
import garteto.scene.Actor;
import garteto.shop.ItemPurchaseDialog;
import garteto.ui.ButtonActor;

public class CoinPurchaseTest extends LevelPlay {

    private int coins() {
        return GameEngine.controller.gameContext.settings.getCoins();
    }

    /** The package screen's shop button opens the coin shop. */
    private ItemPurchaseDialog openShop() {
        GameEngine.controller.showScreen(4);
        run(3);
        for (Actor a : GameEngine.controller.getCurrentScreen().getView().getRoot().children) {
            if ("shopBtn".equals(a.name)) {
                ((ButtonActor) a).listener.onClick((ButtonActor) a);
            }
        }
        ShadowLooper.idleMainLooper();
        return (ItemPurchaseDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void marketPurchaseAnsweredUnpaidAddsNoCoins() {
        int before = coins();
        ItemPurchaseDialog shop = openShop();
        shop.findViewById(R.id.dollar1).performClick();
        ShadowLooper.idleMainLooper();
        List<Bundle> requests = IMarketBillingService.Stub.market.requests;
        Bundle request = requests.get(requests.size() - 1);
        assertEquals("REQUEST_PURCHASE", request.getString("BILLING_REQUEST"));
        assertEquals("option_1", request.getString("ITEM_ID"));
        // The refusal is only logged: the shop stays open and the coins stay as they were.
        assertTrue(shop.isShowing());
        assertEquals(before, coins());
    }

    @Test
    public void cancelledPayPalCheckoutAddsNoCoins() throws Exception {
        FishGuardActivity.billingMode = "5";
        activity.billingController = new PayPalBillingController(GameEngine.controller, new Handler());
        int before = coins();
        ItemPurchaseDialog shop = openShop();
        ViewGroup frame = (ViewGroup) shop.findViewById(R.id.buttonframe1);
        for (int i = 0; i < 100 && frame.getChildCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        frame.getChildAt(frame.getChildCount() - 1).performClick();
        Intent checkout = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PayPalActivity.class.getName(), checkout.getComponent().getClassName());
        PayPalActivity paypal = Robolectric.buildActivity(PayPalActivity.class, checkout).setup().get();
        shadowOf(activity).receiveResult(checkout, shadowOf(paypal).getResultCode(), null);
        assertEquals(before, coins());
    }
}
