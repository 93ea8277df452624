// Stand-in for the PayPal MEP invoice: a list of items.
package com.paypal.android.MEP;

import java.util.ArrayList;
import java.util.List;

public class PayPalInvoiceData {
    private final List<PayPalInvoiceItem> items = new ArrayList<PayPalInvoiceItem>();

    public List<PayPalInvoiceItem> getInvoiceItems() {
        return items;
    }
}
