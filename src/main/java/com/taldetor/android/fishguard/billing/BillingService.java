/*
 * Service that takes the market's billing broadcasts through onStartCommand and sends billing
 * requests over a bound IMarketBillingService binder. handleCommand turns IN_APP_NOTIFY into a
 * purchase-information request. It hands signed PURCHASE_STATE_CHANGED data to
 * purchaseStateChanged and routes RESPONSE_CODE to the waiting request in sentRequests. The
 * binder, the queue of requests waiting for a connection and the map of sent requests are static
 * and shared with BillingRequest, which runs, queues and records requests through them.
 */
package com.taldetor.android.fishguard.billing;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Binds to the market's billing service and runs the billing requests. BillingReceiver hands it
 * the market's broadcasts.
 */
public class BillingService extends Service implements ServiceConnection {
    private static final String TAG = "BillingService";

    /**
     * Null while unbound, after a disconnect or after a RemoteException. BillingRequest checks it
     * to choose between running a request and queuing it.
     */
    static IMarketBillingService marketService;
    /**
     * Requests waiting for the binder, run in insertion order once it connects.
     */
    static final LinkedList<BillingRequest> pendingRequests = new LinkedList<BillingRequest>();
    /**
     * Sent requests keyed by the market's request id until their RESPONSE_CODE broadcast arrives.
     */
    static final HashMap<Long, BillingRequest> sentRequests = new HashMap<Long, BillingRequest>();

    private long requestId;

    /**
     * Attaches the given context as this service's base context, which getPackageName and
     * bindService then use.
     */
    public void setContext(Context context) {
        attachBaseContext(context);
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleCommand(intent, startId);
        // Not sticky, so the system does not recreate the service after the process is killed
        // unless there are intents still to deliver.
        return START_NOT_STICKY;
    }

    void handleCommand(Intent intent, int startId) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("com.android.vending.billing.IN_APP_NOTIFY".equals(action)) {
            String notifyId = intent.getStringExtra("notification_id");
            // Sends one request per notification id; the purchase details come back later as a
            // PURCHASE_STATE_CHANGED broadcast.
            new PurchaseInformationRequest(this, startId, new String[] { notifyId }).runRequest();
        } else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
            purchaseStateChanged(startId, intent.getStringExtra("inapp_signed_data"),
                    intent.getStringExtra("inapp_signature"));
        } else if ("com.android.vending.billing.RESPONSE_CODE".equals(action)) {
            requestId = intent.getLongExtra("request_id", BillingConstants.noRequestId);
            // remove both finds and forgets the request, so a repeated broadcast with the same id
            // finds nothing and is ignored.
            BillingRequest request = sentRequests.remove(requestId);
            if (request != null) {
                // A missing response_code extra is passed to ResponseCode.fromCode as 6.
                request.responseCodeReceived(ResponseCode.fromCode(intent.getIntExtra("response_code", 6)));
            }
        }
    }

    /** Only purchases that BillingSecurity accepts are handed on and confirmed. */
    void purchaseStateChanged(int startId, String signedData, String signature) {
        ArrayList purchases = BillingSecurity.verifyPurchases(signedData, signature);
        // A null result ends the call here, so nothing from that data reaches BillingDispatcher or
        // a confirmation.
        if (purchases == null) {
            return;
        }
        ArrayList<String> notifyIds = new ArrayList<String>();
        for (Object o : purchases) {
            PurchaseInfo p = (PurchaseInfo) o;
            // Purchases without a notification id are still dispatched but are left out of the
            // confirmation.
            if (p.notificationId != null) {
                notifyIds.add(p.notificationId);
            }
            BillingDispatcher.startVerifyThread(this, p.state, p.productId, p.orderId,
                    p.purchaseTime, p.developerPayload);
        }
        // All collected ids go in one confirmation request, and none is sent when nothing was
        // collected.
        if (!notifyIds.isEmpty()) {
            new ConfirmNotificationsRequest(this, startId, notifyIds.toArray(new String[0])).runRequest();
        }
    }

    boolean bindToMarketBillingService() {
        try {
            Intent intent = new Intent("com.android.vending.billing.MarketBillingService.BIND");
            // Restricting the intent to that package means only that package's service can answer
            // the bind.
            intent.setPackage("com.android.vending");
            // True only means the bind has started; the binder arrives later in
            // onServiceConnected.
            return bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            Log.e(TAG, "security exception binding to the billing service", e);
        }
        return false;
    }

    public boolean checkBillingSupported() {
        return new CheckSupportRequest(this).runRequest();
    }

    public boolean requestPurchase(String productId, String developerPayload) {
        return new PurchaseRequest(this, productId, developerPayload).runRequest();
    }

    public void unbind() {
        try {
            // unbindService throws IllegalArgumentException when this connection is not bound.
            // That case is ignored, so unbind can be called whether or not a bind happened.
            unbindService(this);
        } catch (IllegalArgumentException e) {
            // not bound
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Set before the queue is drained, so runIfConnected finds the binder.
        marketService = IMarketBillingService.Stub.asInterface(service);
        BillingRequest request;
        // peek and then remove keep each request queued until it has run. If runIfConnected finds
        // no binder, for example because an earlier request's RemoteException cleared it, the loop
        // rebinds and leaves the rest for the next connection.
        while ((request = pendingRequests.peek()) != null) {
            if (!request.runIfConnected()) {
                bindToMarketBillingService();
                return;
            }
            pendingRequests.remove();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Later requests queue and rebind instead of using the lost binder.
        marketService = null;
    }
}
