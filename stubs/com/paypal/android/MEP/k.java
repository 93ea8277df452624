// Stand-in for the PayPal MEP payment: the values the checkout is given.
package com.paypal.android.MEP;

import java.io.Serializable;
import java.math.BigDecimal;

public class k implements Serializable {
    String currency;
    String recipient;
    BigDecimal subtotal;
    int type;
    transient i invoice;
    String description;
    String phone;
    String ipnUrl;
    String memo;

    public void a(String currency) {
        this.currency = currency;
    }

    public void b(String recipient) {
        this.recipient = recipient;
    }

    public void a(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

    public void a(int type) {
        this.type = type;
    }

    public void a(i invoice) {
        this.invoice = invoice;
    }

    public void d(String description) {
        this.description = description;
    }

    public void c(String phone) {
        this.phone = phone;
    }

    public void e(String ipnUrl) {
        this.ipnUrl = ipnUrl;
    }

    public void f(String memo) {
        this.memo = memo;
    }
}
