/*
 * Runnable that delivers one purchase-state change to the observer captured at construction,
 * calling onPurchaseStateChanged on whatever thread runs it. Unlike LockedDispatchTask it takes no
 * lock and makes no null check, so the observer passed in must be non-null.
 */
package com.taldetor.android.fishguard.billing;

class DispatchTask implements Runnable {
    private final PurchaseState state;
    private final String signedData;
    private final String signature;
    private final long requestId;
    private final String payload;
    final PurchaseObserver service;

    DispatchTask(PurchaseObserver service, PurchaseState state,
            String signedData, String signature, long requestId, String payload) {
        this.service = service;
        this.state = state;
        this.signedData = signedData;
        this.signature = signature;
        this.requestId = requestId;
        this.payload = payload;
    }
    
    @Override
    public void run() {
        this.service.onPurchaseStateChanged(this.state, this.signedData, this.signature, this.requestId, this.payload);
    }
}
