/*
 * Builds on BillingRequest's request bundle by adding the ids under NOTIFY_IDS, then sends it and
 * logs the response code. It returns the response's REQUEST_ID, or noRequestId (-1) when the
 * response has none.
 */
package com.taldetor.android.fishguard.billing;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Sends a {@code CONFIRM_NOTIFICATIONS} request for the given notification ids.
 */
class ConfirmNotificationsRequest extends BillingRequest{
    final BillingService service;
    final String[] notifyIds;

    public ConfirmNotificationsRequest(BillingService service, int startId, String[] notifyIds) {
        super(service, startId);
        this.service = service;
        this.notifyIds = notifyIds;
    }

    @Override
    protected long execute() throws RemoteException {
        Bundle request = makeRequestBundle("CONFIRM_NOTIFICATIONS");
        request.putStringArray("NOTIFY_IDS", notifyIds);
        Bundle response = BillingService.marketService.sendBillingRequest(request);
        logResponseCode("confirmNotifications", response);

        return response.getLong("REQUEST_ID", BillingConstants.noRequestId);
    }

}
