// Stand-in for the PayPal MEP library: one instance made by a(Context, appId, server); checkout
// intents open PayPalActivity, which answers unpaid (cancelled).
package com.paypal.android.MEP;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class e {
    private static e instance;

    String appId;
    String language;
    int feesPayer;
    boolean shipping;
    boolean dynamicAmount;

    public static e a() {
        return instance;
    }

    public static e a(Context context, String appId, int server) {
        instance = new e();
        instance.appId = appId;
        Log.i("PayPal", "init " + appId + " server " + server);
        return instance;
    }

    public void a(String language) {
        this.language = language;
    }

    public void a(int feesPayer) {
        this.feesPayer = feesPayer;
    }

    public void b(boolean shipping) {
        this.shipping = shipping;
    }

    public void c(boolean dynamicAmount) {
        this.dynamicAmount = dynamicAmount;
    }

    public boolean c() {
        return appId != null;
    }

    public Intent a(k payment, Context context, PayPalResultDelegate delegate) {
        Intent intent = new Intent(context, PayPalActivity.class);
        intent.putExtra(PayPalActivity.DELEGATE, (java.io.Serializable) delegate);
        intent.putExtra(PayPalActivity.AMOUNT, String.valueOf(payment.subtotal));
        return intent;
    }

    public a a(Activity activity, int type, int text) {
        return new a(activity);
    }
}
