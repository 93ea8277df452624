/*
 * Holds one process-wide PurchaseObserver and forwards billing events to it. Billing-support
 * flags, buy-page intents and purchase-request responses are delivered on the caller's thread,
 * while purchase-state changes go to a new thread through LockedDispatchTask. register and
 * unregister are static synchronized, so they take the BillingDispatcher.class lock that
 * LockedDispatchTask also holds. Every forward does nothing when no observer is set.
 */
package com.taldetor.android.fishguard.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class BillingDispatcher {
	/**
	 * Package-visible so LockedDispatchTask can read it under the class lock; null means events
	 * are dropped.
	 */
	static PurchaseObserver service = null;
	
	public static synchronized void register(PurchaseObserver service) {
		BillingDispatcher.service = service;
	}
	
	public static synchronized void unregister(PurchaseObserver service) {
		// Clears the slot whichever observer is passed in.
		BillingDispatcher.service = null;
	}
	
	public static void dispatchFlag(boolean success) {
		if (service != null) {
			service.onBillingSupported(success);
		}
	}
	
	public static void dispatchIntent(PendingIntent pendingIntent, Intent intent) {
		if (service != null) {
			service.startBuyPageActivity(pendingIntent, intent);
		}
	}
	
	public static void startVerifyThread(Context context, PurchaseState state,
			String signedData, String signature, long requestId, String payload) {
		
		new Thread(new LockedDispatchTask(state, signedData, signature, requestId, payload)).start();
	}
	
	public static void dispatchRequest(Context context, PurchaseRequest request, ResponseCode responseCode) {
		if (service != null) {
			service.onRequestPurchaseResponse(request, responseCode);
		}
	}
}
