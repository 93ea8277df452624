// Stand-in for the PayPal MEP invoice item: name, id, total price and quantity.
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class PayPalInvoiceItem {
    String name;
    String id;
    BigDecimal total;
    int quantity;

    public void setName(String name) {
        this.name = name;
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setTotalPrice(BigDecimal total) {
        this.total = total;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
