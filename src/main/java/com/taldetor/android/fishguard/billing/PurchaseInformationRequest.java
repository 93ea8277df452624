/*
 * Asks the market for the purchase details behind a set of notification ids. execute makes a new
 * nonce, sends it with the ids and returns the market's request id. If the remote call fails,
 * onRemoteException removes that nonce again.
 */
package com.taldetor.android.fishguard.billing;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * GET_PURCHASE_INFORMATION for notified ids, with a fresh nonce that BillingSecurity checks on the
 * answer.
 */
class PurchaseInformationRequest extends BillingRequest {
    final String[] notifyIds;
    long nonce;

    PurchaseInformationRequest(BillingService service, int startId, String[] notifyIds) {
        super(service, startId);
        this.notifyIds = notifyIds;
    }

    @Override
    protected long execute() throws RemoteException {
        // A new nonce on every execute, kept in the field so onRemoteException removes the same
        // value.
        nonce = BillingSecurity.generateNonce();
        Bundle request = makeRequestBundle("GET_PURCHASE_INFORMATION");
        request.putLong("NONCE", nonce);
        request.putStringArray("NOTIFY_IDS", notifyIds);
        Bundle response = BillingService.marketService.sendBillingRequest(request);
        logResponseCode("getPurchaseInformation", response);
        // A missing REQUEST_ID gives noRequestId.
        return response.getLong("REQUEST_ID", BillingConstants.noRequestId);
    }

    @Override
    protected void onRemoteException(RemoteException e) {
        BillingSecurity.removeNonce(nonce);
    }
}
