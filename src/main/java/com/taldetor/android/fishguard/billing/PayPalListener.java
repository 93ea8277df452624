/*
 * Receives PayPal payment results and only logs them through Logger.debug under the "PAYPAL" tag,
 * whether the payment succeeded, failed or was cancelled. Nothing is stored or forwarded. The
 * class has no fields, so being Serializable carries no state.
 */
package com.taldetor.android.fishguard.billing;

import com.paypal.android.MEP.PayPalResultDelegate;
import com.taldetor.android.Logger;

import java.io.Serializable;

public class PayPalListener implements PayPalResultDelegate, Serializable {
	
	@Override
	public void onPaymentSucceeded(String payKey, String paymentStatus) {
		Logger.debug("PAYPAL", "onPaymentSucceeded payKey: "+payKey+" paymentStatus: "+paymentStatus);
	}

	@Override
	public void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID, String errorMessage) {
		Logger.debug("PAYPAL", "onPaymentFailed payKey: "+payKey +"paymentStatus: " + paymentStatus + " correlationID: " + correlationID +" errorID: " + errorID + " errorMessage: " + errorMessage);
	}

	@Override
	public void onPaymentCanceled(String paymentStatus) {
		Logger.debug("PAYPAL", "onPaymentCanceled paymentStatus: " + paymentStatus);
	}
}
