/*
 * Sends a CHECK_BILLING_SUPPORTED request to the market service. It dispatches true through
 * BillingDispatcher only when RESPONSE_CODE equals RESULT_OK's ordinal, 0, and it always returns
 * noRequestId.
 */
package com.taldetor.android.fishguard.billing;

import android.os.Bundle;
import android.os.RemoteException;

class CheckSupportRequest extends BillingRequest{

    final BillingService service;
    
    public CheckSupportRequest(BillingService service) {
        super(service, -1);
        this.service = service;
    }

    @Override
    protected long execute() throws RemoteException {
        Bundle request = makeRequestBundle("CHECK_BILLING_SUPPORTED");
        Bundle response = BillingService.marketService.sendBillingRequest(request);
        int responseCode = response.getInt("RESPONSE_CODE");
        BillingDispatcher.dispatchFlag(responseCode == ResponseCode.RESULT_OK.ordinal());

        return BillingConstants.noRequestId;
    }

}
