/*
 * Takes payment through the PayPal MEP library. initialize picks an app id from the config's
 * paypalApiKey and creates the library instance once. purchase builds a payment for a number of
 * coins and launches the PayPal checkout activity with request code 1. The coin count is kept in
 * responseCode, so FishGuardActivity's onActivityResult can pass it to tryCollect when checkout
 * returns RESULT_OK. The device's Android id tags both the invoice item and the JSON memo.
 */
package com.taldetor.android.fishguard.billing;

import android.content.Intent;
import android.os.Handler;

import com.taldetor.android.Logger;

import java.math.BigDecimal;

import garteto.game.GameController;
import garteto.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPalBillingController extends BillingController{
    private static String appId = "YOUR_PAYPAL_APP_ID";
    protected String deviceId = "";
    
    public PayPalBillingController(GameController appController, Handler handler) {
        super(appController, handler);
        deviceId = AppUtils.getAndroidId(appController.activity);
    }
    
    @Override
    public void initialize(){
        // A paypalApiKey of 1 selects the first id, and any other value selects the alternative.
        appId = appController.gameContext.creatures.config.paypalApiKey == 1 ? "YOUR_PAYPAL_APP_ID":"YOUR_PAYPAL_APP_ID_ALT";
        Logger.debug("PAYMENT", "appID " + appId);
        // The library instance is created only once per process. Later calls keep the first app id
        // and settings, even if paypalApiKey now selects the other id.
        if (com.paypal.android.MEP.PayPal.getInstance() == null) {
            com.paypal.android.MEP.PayPal mepService = com.paypal.android.MEP.PayPal.initWithAppID(
                    appController.activity, appId,
                    1);
                    mepService.setLanguage("en_US");
                    mepService.setFeesPayer(0);
                    mepService.setShippingEnabled(true);
                    mepService.setDynamicAmountCalculationEnabled(false);
        }
    }
    
    private com.paypal.android.MEP.PayPalPayment buildPayment(String amount, int count){
        com.paypal.android.MEP.PayPalPayment payment = new com.paypal.android.MEP.PayPalPayment();
        payment.setCurrencyType("USD");
        payment.setRecipient("payments@merchant.example");
        // amount arrives as String.valueOf of a float, so 1.99f becomes exactly "1.99" here. The
        // same amount is also each item's total price, so it covers all count coins, not one.
        payment.setSubtotal(new BigDecimal(amount));
        payment.setPaymentType(0);

        com.paypal.android.MEP.PayPalInvoiceData invoice = new com.paypal.android.MEP.PayPalInvoiceData();

        com.paypal.android.MEP.PayPalInvoiceItem item = new com.paypal.android.MEP.PayPalInvoiceItem();
        item.setName("coin");
        item.setID(deviceId);
        item.setTotalPrice(new BigDecimal(amount));
        item.setQuantity(count);
        
        invoice.getInvoiceItems().add(item);

        payment.setInvoiceData(invoice);
        payment.setDescription("Buy Coins");
        payment.setCustomID("5550000000");
        payment.setIpnUrl("http://game.example/fishguard/payment_callback.php");
        
        // The memo carries the purchase as JSON: for example, count 100 and amount "4.99" appear
        // alongside device_id, good_type and api_key.
        JSONObject metaData = new JSONObject();
                
        try {
            metaData.put("device_id", deviceId);
            metaData.put("good_type", "coin");
            metaData.put("count", count);
            metaData.put("amount", amount);
            metaData.put("api_key", appController.gameContext.creatures.config.paypalApiKey);
        } catch (JSONException e) {}
        
        payment.setMemo(metaData.toString());
        
        return payment;
    }
    
    @Override
    public void purchase(int count, float amount, String purchasePayload){
        // This subclass stores the coin count in responseCode, and getResponseCode later returns
        // it to onActivityResult.
        this.responseCode = count;
        this.purchasePayload = purchasePayload;
        com.paypal.android.MEP.PayPalPayment payment = buildPayment(String.valueOf(amount), count);
        // initialize must have run first, because the PayPal instance is fetched here without a
        // null check.
        Intent paypalIntent = com.paypal.android.MEP.PayPal.getInstance().checkout(payment,
                appController.activity, new PayPalListener());
        this.appController.activity.startActivityForResult(paypalIntent, 1);
    }
}
