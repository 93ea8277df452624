/*
 * Base for the app's billing callbacks. Subclasses handle billing support, purchase-state changes
 * and purchase responses. The billing classes use the held activity to open the market's buy page
 * and the held handler to move purchase-state changes onto that handler's thread through
 * DispatchTask.
 */
package com.taldetor.android.fishguard.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;

/**
 * Receives the billing results; state changes arrive on a worker thread and are posted to the
 * handler.
 */
public abstract class PurchaseObserver {
    private final Activity activity;
    private final Handler handler;

    public PurchaseObserver(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public abstract void onBillingSupported(boolean supported);

    public abstract void onPurchaseStateChanged(PurchaseState purchaseState, String itemId,
            String orderId, long purchaseTime, String developerPayload);

    public abstract void onRequestPurchaseResponse(PurchaseRequest request, ResponseCode responseCode);

    void startBuyPageActivity(PendingIntent pendingIntent, Intent intent) {
        try {
            // Starts the sender with no fill-in flags or extra flags. A SendIntentException is
            // only logged, so the caller gets no sign that the buy page did not open.
            activity.startIntentSender(pendingIntent.getIntentSender(), intent, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.e("PurchaseObserver", "error starting buy page", e);
        }
    }

    void postPurchaseStateChange(PurchaseState purchaseState, String itemId, String orderId,
            long purchaseTime, String developerPayload) {
        // Posts rather than calls, so the DispatchTask runs when the handler's looper handles it,
        // on that looper's thread.
        handler.post(new DispatchTask(this, purchaseState, itemId, orderId, purchaseTime, developerPayload));
    }
}
