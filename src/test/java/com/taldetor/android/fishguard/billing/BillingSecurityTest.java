package com.taldetor.android.fishguard.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingSecurityTest {

    private static String purchase(long nonce) {
        return "{\"nonce\":" + nonce + ",\"orders\":[{\"purchaseState\":0,\"productId\":\"option_1\","
                + "\"packageName\":\"com.taldetor.android.fishguard\",\"purchaseTime\":1,\"orderId\":\"o1\"}]}";
    }

    @Test
    public void badSignatureIsRejected() {
        long nonce = BillingSecurity.generateNonce();
        assertNull(BillingSecurity.verifyPurchases(purchase(nonce), "AAAAAAAA"));
    }

    @Test
    public void unknownNonceIsRejected() {
        assertNull(BillingSecurity.verifyPurchases(purchase(12345L), ""));
    }

    @Test
    public void unsignedPurchaseIsDropped() {
        ArrayList orders = BillingSecurity.verifyPurchases(purchase(BillingSecurity.generateNonce()), "");
        assertEquals(0, orders.size());
    }
}
