/*
 * Base of the billing requests. runRequest first tries runIfConnected; with no market binder it
 * starts a bind and queues the request in BillingService.pendingRequests, which onServiceConnected
 * drains. When execute returns a non-negative id, the request is recorded in sentRequests so the
 * later RESPONSE_CODE broadcast can reach its responseCodeReceived.
 */
package com.taldetor.android.fishguard.billing;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

/**
 * One request to the market's billing service. Run at once when the service is bound, else
 * queued until the binding connects.
 */
abstract class BillingRequest {
    private final BillingService owner;
    protected long requestId;

    BillingRequest(BillingService owner, int startId) {
        this.owner = owner;
    }

    boolean runRequest() {
        if (runIfConnected()) {
            return true;
        }
        // runRequest returns false only when the bind cannot be started, and the request is then
        // neither run nor queued.
        if (owner.bindToMarketBillingService()) {
            BillingService.pendingRequests.add(this);
            return true;
        }
        return false;
    }

    boolean runIfConnected() {
        if (BillingService.marketService == null) {
            return false;
        }
        try {
            requestId = execute();
            // Only non-negative ids are recorded, so a request that returns anything else is never
            // matched to a later response.
            if (requestId >= 0) {
                BillingService.sentRequests.put(requestId, this);
            }
        } catch (RemoteException e) {
            Log.w("BillingRequest", "remote billing service crashed");
            onRemoteException(e);
            // Clearing the shared binder makes later requests queue and rebind instead of calling
            // the dead service.
            BillingService.marketService = null;
        }
        // Returns true even after a RemoteException, so onServiceConnected removes the request
        // from the queue instead of retrying it.
        return true;
    }

    protected void onRemoteException(RemoteException e) {
    }

    protected abstract long execute() throws RemoteException;

    protected void responseCodeReceived(ResponseCode responseCode) {
    }

    /**
     * Every request bundle carries the method name, API version 1 and this app's package name.
     */
    protected Bundle makeRequestBundle(String method) {
        Bundle request = new Bundle();
        request.putString("BILLING_REQUEST", method);
        request.putInt("API_VERSION", 1);
        request.putString("PACKAGE_NAME", owner.getPackageName());
        return request;
    }

    protected void logResponseCode(String method, Bundle response) {
        Log.i("BillingRequest", method + " received " + ResponseCode.fromCode(response.getInt("RESPONSE_CODE")));
    }

    BillingService getOwner() {
        return owner;
    }
}
