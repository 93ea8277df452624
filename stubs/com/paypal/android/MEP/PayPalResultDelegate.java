// Stand-in for the PayPal MEP result callback interface.
package com.paypal.android.MEP;

public interface PayPalResultDelegate {
    void onPaymentSucceeded(String payKey, String paymentStatus);

    void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID, String errorMessage);

    void onPaymentCanceled(String paymentStatus);
}
