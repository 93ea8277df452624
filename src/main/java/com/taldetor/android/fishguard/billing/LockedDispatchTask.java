/*
 * Runnable used by BillingDispatcher.startVerifyThread to hand a purchase-state change to
 * whichever observer is registered when it runs. It reads BillingDispatcher.service while holding
 * the BillingDispatcher.class lock, which is the lock the static synchronized register and
 * unregister take. The observer therefore cannot be replaced or cleared during
 * postPurchaseStateChange, and if none is registered the change is dropped.
 */
package com.taldetor.android.fishguard.billing;

class LockedDispatchTask implements Runnable {
	private final PurchaseState state;
	private final String signedData;
	private final String signature;
	private final long requestId;
	private final String payload;

	LockedDispatchTask(PurchaseState state,
			String signedData, String signature, long requestId, String payload) {
		this.state = state;
		this.signedData = signedData;
		this.signature = signature;
		this.requestId = requestId;
		this.payload = payload;
	}
	
	@Override
	public void run() {
		synchronized (BillingDispatcher.class) {
			PurchaseObserver service = BillingDispatcher.service;
			if (service != null) {
				service.postPurchaseStateChange(state, signedData, signature, requestId, payload);
			}
		}
	}
}
