/*
 * Requests the purchase of one item. execute sends REQUEST_PURCHASE and, on RESULT_OK, passes the
 * returned buy-page PendingIntent to BillingDispatcher and returns the request id. Any other
 * response code goes straight to responseCodeReceived, which hands it to BillingDispatcher
 * together with this request.
 */
package com.taldetor.android.fishguard.billing;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

/**
 * REQUEST_PURCHASE for one item: the market's buy page is started, or a refusal is passed to the
 * observer.
 */
class PurchaseRequest extends BillingRequest {
    final String productId;
    final String developerPayload;

    PurchaseRequest(BillingService service, String productId, String developerPayload) {
        super(service, -1);
        this.productId = productId;
        this.developerPayload = developerPayload;
    }

    @Override
    protected long execute() throws RemoteException {
        Bundle request = makeRequestBundle("REQUEST_PURCHASE");
        request.putString("ITEM_ID", productId);
        // The payload key is left out of the bundle entirely when no payload was given.
        if (developerPayload != null) {
            request.putString("DEVELOPER_PAYLOAD", developerPayload);
        }
        Bundle response = BillingService.marketService.sendBillingRequest(request);
        ResponseCode responseCode = ResponseCode.fromCode(response.getInt("RESPONSE_CODE"));
        // A refusal is reported at once, and noRequestId is returned instead of waiting for a
        // RESPONSE_CODE broadcast.
        if (responseCode != ResponseCode.RESULT_OK) {
            responseCodeReceived(responseCode);
            return BillingConstants.noRequestId;
        }
        PendingIntent pendingIntent = response.getParcelable("PURCHASE_INTENT");
        // RESULT_OK without a buy page is only logged, and no callback is made.
        if (pendingIntent == null) {
            Log.e("PurchaseRequest", "no buy page for " + productId);
            return BillingConstants.noRequestId;
        }
        // An empty Intent is passed as the fill-in intent.
        BillingDispatcher.dispatchIntent(pendingIntent, new Intent());
        return response.getLong("REQUEST_ID", BillingConstants.noRequestId);
    }

    @Override
    protected void responseCodeReceived(ResponseCode responseCode) {
        // Reached from execute on a refusal, and from BillingService when the RESPONSE_CODE
        // broadcast for this request's id arrives.
        BillingDispatcher.dispatchRequest(getOwner(), this, responseCode);
    }
}
