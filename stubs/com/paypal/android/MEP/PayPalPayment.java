// Stand-in for the PayPal MEP payment: the values the checkout is given.
package com.paypal.android.MEP;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayPalPayment implements Serializable {
    String currency;
    String recipient;
    BigDecimal subtotal;
    int type;
    transient PayPalInvoiceData invoice;
    String description;
    String customId;
    String ipnUrl;
    String memo;

    public void setCurrencyType(String currency) {
        this.currency = currency;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

    public void setPaymentType(int type) {
        this.type = type;
    }

    public void setInvoiceData(PayPalInvoiceData invoice) {
        this.invoice = invoice;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCustomID(String customId) {
        this.customId = customId;
    }

    public void setIpnUrl(String ipnUrl) {
        this.ipnUrl = ipnUrl;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
