// Stand-in for the market's in-app billing service. Stub.asInterface hands out the local stand-in
// market, which supports billing and answers every purchase unpaid (RESULT_USER_CANCELED = 1)
// unless a test sets purchaseResponse.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public interface IMarketBillingService {
    Bundle sendBillingRequest(Bundle request) throws RemoteException;

    class Stub implements IMarketBillingService {
        public static final Stub market = new Stub();
        public static int purchaseResponse = 1;
        public final List<Bundle> requests = new ArrayList<Bundle>();
        private long nextRequestId = 1;

        /**
         * The binder is ignored and the shared market is always returned, unlike an AIDL Stub,
         * which wraps the given binder.
         */
        public static IMarketBillingService asInterface(IBinder binder) {
            return market;
        }

        @Override
        public synchronized Bundle sendBillingRequest(Bundle request) {
            requests.add(request);
            String method = request.getString("BILLING_REQUEST");
            Log.i("MarketBilling", method + " " + request.getString("ITEM_ID", ""));
            Bundle response = new Bundle();
            response.putInt("RESPONSE_CODE", "REQUEST_PURCHASE".equals(method) ? purchaseResponse : 0);
            response.putLong("REQUEST_ID", nextRequestId++);
            return response;
        }
    }
}
