/*
 * Checks BillingSecurity.verifyPurchases on purchase JSON built by purchase(nonce). A failing
 * signature or a nonce that generateNonce did not issue yields null. An issued nonce with an empty
 * signature yields an empty list.
 */
package com.taldetor.android.fishguard.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingSecurityTest {

    /**
     * Builds a one-order purchase document around the given nonce, so the nonce is the only part
     * that changes between calls.
     */
    private static String purchase(long nonce) {
        return "{\"nonce\":" + nonce + ",\"orders\":[{\"purchaseState\":0,\"productId\":\"option_1\","
                + "\"packageName\":\"com.taldetor.android.fishguard\",\"purchaseTime\":1,\"orderId\":\"o1\"}]}";
    }

    @Test
    public void badSignatureOrUnknownNonceIsRejectedAndAnUnsignedPurchaseDropped() {
        assertNull(BillingSecurity.verifyPurchases(purchase(BillingSecurity.generateNonce()), "AAAAAAAA"));
        assertNull(BillingSecurity.verifyPurchases(purchase(12345L), ""));
        assertEquals(0, BillingSecurity.verifyPurchases(purchase(BillingSecurity.generateNonce()), "").size());
    }
}
