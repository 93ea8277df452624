/*
 * Purchase states are indexed by ordinal, and fromOrdinal maps any index outside 0 to 2 to
 * CANCELED.
 */
package com.taldetor.android.fishguard.billing;

public enum PurchaseState {
    PURCHASED,    // 0
    CANCELED,     // 1
    REFUNDED;     // 2

    public static PurchaseState fromOrdinal(int order){
        final PurchaseState[] values = PurchaseState.values();
        
        if (order < 0 || order >= values.length)
            return CANCELED;
        
        return values[order];
    }
}
