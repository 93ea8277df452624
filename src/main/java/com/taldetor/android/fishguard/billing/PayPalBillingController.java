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
    
    public PayPalBillingController(GameController a, Handler handler) {
        super(a, handler);
        deviceId = AppUtils.getAndroidId(a.activity);
    }
    
    @Override
    public void initialize(){
        appId = appController.gameContext.levelLoader.creatureData.paypalApiKey == 1 ? "YOUR_PAYPAL_APP_ID":"YOUR_PAYPAL_APP_ID_ALT";
        Logger.debug("PAYMENT", "appID " + appId);
        if (com.paypal.android.MEP.e.a() == null) {
            com.paypal.android.MEP.e mepService = com.paypal.android.MEP.e.a(
                    appController.activity, appId,
                    1);
                    mepService.a("en_US");
                    mepService.a(0);
                    mepService.b(true);
                    mepService.c(false);
        }
    }
    
    private com.paypal.android.MEP.k buildPayment(String amount, int count){
        com.paypal.android.MEP.k payment = new com.paypal.android.MEP.k();
        payment.a("USD");
        payment.b("payments@merchant.example");
        payment.a(new BigDecimal(amount));
        payment.a(0);

        com.paypal.android.MEP.i invoice = new com.paypal.android.MEP.i();

        com.paypal.android.MEP.j item = new com.paypal.android.MEP.j();
        item.a("coin");
        item.b(deviceId);
        item.a(new BigDecimal(amount));
        item.a(count);
        
        invoice.c().add(item);

        payment.a(invoice);
        payment.d("Buy Coins");
        payment.c("5550000000");
        payment.e("http://game.example/fishguard/payment_callback.php");
        
        JSONObject metaData = new JSONObject();
                
        try {
            metaData.put("device_id", deviceId);
            metaData.put("good_type", "coin");
            metaData.put("count", count);
            metaData.put("amount", amount);
            metaData.put("api_key", appController.gameContext.levelLoader.creatureData.paypalApiKey);
        } catch (JSONException e) {}
        
        payment.f(metaData.toString());
        
        return payment;
    }
    
    @Override
    public void purchase(int count, float amount, String purchasePayload){
        this.responseCode = count;
        this.purchasePayload = purchasePayload;
        com.paypal.android.MEP.k payment = buildPayment(String.valueOf(amount), count);
        Intent paypalIntent = com.paypal.android.MEP.e.a().a(payment,
                appController.activity, new PayPalListener());
        this.appController.activity.startActivityForResult(paypalIntent, 1);
    }
}
