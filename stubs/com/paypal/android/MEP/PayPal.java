// Stand-in for the PayPal MEP library: one instance made by initWithAppID(Context, appId,
// server); checkout intents open PayPalActivity, which answers unpaid (cancelled).
package com.paypal.android.MEP;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PayPal {
    private static PayPal instance;

    String appId;
    String language;
    int feesPayer;
    boolean shipping;
    boolean dynamicAmount;

    public static PayPal getInstance() {
        return instance;
    }

    public static PayPal initWithAppID(Context context, String appId, int server) {
        instance = new PayPal();
        instance.appId = appId;
        Log.i("PayPal", "init " + appId + " server " + server);
        return instance;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setFeesPayer(int feesPayer) {
        this.feesPayer = feesPayer;
    }

    public void setShippingEnabled(boolean shipping) {
        this.shipping = shipping;
    }

    public void setDynamicAmountCalculationEnabled(boolean dynamicAmount) {
        this.dynamicAmount = dynamicAmount;
    }

    /**
     * Set as soon as initWithAppID runs; the real library reports true only after reaching PayPal.
     */
    public boolean isLibraryInitialized() {
        return appId != null;
    }

    public Intent checkout(PayPalPayment payment, Context context, PayPalResultDelegate delegate) {
        Intent intent = new Intent(context, PayPalActivity.class);
        intent.putExtra(PayPalActivity.DELEGATE, (java.io.Serializable) delegate);
        intent.putExtra(PayPalActivity.AMOUNT, String.valueOf(payment.subtotal));
        return intent;
    }

    /**
     * Ignores type and text, the real button's size and label.
     */
    public CheckoutButton getCheckoutButton(Activity activity, int type, int text) {
        return new CheckoutButton(activity);
    }
}
