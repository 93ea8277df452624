// Stand-in for the PayPal MEP checkout activity: answers every payment unpaid, as cancelled.
package com.paypal.android.MEP;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class PayPalActivity extends Activity {
    static final String DELEGATE = "delegate";
    static final String AMOUNT = "amount";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("PayPal", "checkout " + getIntent().getStringExtra(AMOUNT) + ": cancelled");
        PayPalResultDelegate delegate = (PayPalResultDelegate) getIntent().getSerializableExtra(DELEGATE);
        if (delegate != null) {
            // Unlike this, the real activity lets the user log in and pay.
            delegate.onPaymentCanceled("CANCELED");
        }
        setResult(RESULT_CANCELED);
        finish();
    }
}
