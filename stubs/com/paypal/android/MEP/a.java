// Stand-in for the PayPal MEP checkout button: a plain button; a() refreshes nothing.
package com.paypal.android.MEP;

import android.content.Context;
import android.widget.Button;

public class a extends Button {
    public a(Context context) {
        super(context);
        setText("PayPal");
    }

    public void a() {
    }
}
