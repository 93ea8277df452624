/*
 * Holds -1, the request id used when no billing request id applies.
 */
package com.taldetor.android.fishguard.billing;

public class BillingConstants {
    public static long noRequestId = -1;
}
