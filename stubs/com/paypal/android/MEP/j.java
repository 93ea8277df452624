// Stand-in for the PayPal MEP invoice item: name, id, total price and quantity.
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class j {
    String name;
    String id;
    BigDecimal total;
    int quantity;

    public void a(String name) {
        this.name = name;
    }

    public void b(String id) {
        this.id = id;
    }

    public void a(BigDecimal total) {
        this.total = total;
    }

    public void a(int quantity) {
        this.quantity = quantity;
    }
}
