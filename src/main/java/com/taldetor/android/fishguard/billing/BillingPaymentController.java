/*
 * Market billing controller. The constructor creates a PaymentObserver, points a BillingService at
 * the game's activity with no request id, registers the observer with BillingDispatcher and checks
 * billing support, logging when the check fails. purchase stores the response code and payload,
 * which the observer later hands to tryCollect, and sends a purchase request. detach unregisters
 * the observer and close unbinds the service.
 */
package com.taldetor.android.fishguard.billing;

import android.os.Handler;
import android.util.Log;

import garteto.game.GameController;

public class BillingPaymentController extends BillingController{
    private String developerPayload = null;
    private PaymentObserver purchaseObserver;
    private BillingService billingService;

    public BillingPaymentController(GameController appController, Handler handler) {
        super(appController, handler);
        this.purchaseObserver = new PaymentObserver(this, handler);

        billingService = new BillingService();
        billingService.setContext(appController.activity);

        billingService.setRequestId(BillingConstants.noRequestId);

        BillingDispatcher.register(purchaseObserver);
        // Check if billing is supported.
        if (!billingService.checkBillingSupported()) {
            Log.d("BillingDebug", "showDialog(DIALOG_CANNOT_CONNECT_ID)");
        }
    }

    @Override
    public void purchase(int responseCode, float amount, String purchasePayload){
        this.responseCode = responseCode;
        this.purchasePayload = purchasePayload;
        billingService.requestPurchase(this.purchasePayload, developerPayload);
    }
    
    @Override
    public void detach() {
        BillingDispatcher.unregister(purchaseObserver);
    }
    
    @Override
    public void close() {
        billingService.unbind();
    }
}
