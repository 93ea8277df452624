/*
 * Reacts to market billing callbacks for a BillingPaymentController. Support results and
 * purchase-request responses are only logged. A PURCHASED state change credits the purchase
 * through tryCollect, using the response code the controller stored in purchase. Each order id is
 * credited once: it is recorded in the image cache's purchase list after collection, so a repeated
 * notification for the same order is skipped.
 */
package com.taldetor.android.fishguard.billing;

import android.os.Handler;
import android.util.Log;

import garteto.crashreport.CrashReporter;
import garteto.utils.AppUtils;

class PaymentObserver extends PurchaseObserver {

    final BillingPaymentController controller;

    public PaymentObserver(BillingPaymentController controller, Handler handler) {
        super(controller.appController.activity, handler);
        this.controller = controller;
    }
    
    @Override
    public void onBillingSupported(boolean supported) {
        if (!supported) {
            Log.d("BillingDebug", "showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID)");
        }
    }

    @Override
    public void onPurchaseStateChanged(PurchaseState purchaseState, String itemId,
            String orderId, long purchaseTime, String developerPayload) {
        if(purchaseState.equals(PurchaseState.PURCHASED)){
            try{
                // tryCollect runs before addPurchase, so if tryCollect throws, the order is not
                // recorded and a later notification for it is credited again. The exception is
                // sent to CrashReporter.
                if(!(controller.appController.gameContext.imageCache.hasPurchase(orderId))){
                    controller.appController.tryCollect(controller.responseCode, null, 0);
                    controller.appController.gameContext.imageCache.addPurchase(orderId);
                }
            } catch(Exception e){
                e.printStackTrace();
                CrashReporter.sendStackTrace("Exception in Payment Controller onPurchaseStateChange" + AppUtils.getStackTraceString(e), controller.appController.activity);
            }
        }
        
        if (developerPayload == null) {
            Log.d("PAYMENT", itemId + "::" + purchaseState.toString());
        } else {
            Log.d("PAYMENT", itemId + "::" + purchaseState + "\n\t" + developerPayload);
        }
    }

    @Override
    public void onRequestPurchaseResponse(PurchaseRequest request, ResponseCode responseCode) {
        if (responseCode == ResponseCode.RESULT_OK) {
            Log.d("PAYMENT", request.productId + " ::sending purchase request");
        } else if (responseCode == ResponseCode.RESULT_USER_CANCELED) {
            Log.d("PAYMENT", request.productId + " ::dismissed purchase dialog");
        } else {
            Log.d("PAYMENT", request.productId + " ::request purchase returned " + responseCode);
        }
    }
}
