/*
 * Mutable holder for one parsed order, filled by BillingSecurity.verifyPurchases. orderId is ""
 * when the order has none, while notificationId and developerPayload may be null.
 */
package com.taldetor.android.fishguard.billing;

public class PurchaseInfo {
	public String developerPayload;
	public String notificationId;
	public String orderId;
	public String productId;
	public long purchaseTime;
	public PurchaseState state;

	public PurchaseInfo(PurchaseState purchaseState, String notificationId,
			String productId, String orderId, long purchaseTime,
			String developerPayload) {
		this.state = purchaseState;
		this.notificationId = notificationId;
		this.productId = productId;
		this.orderId = orderId;
		this.purchaseTime = purchaseTime;
		this.developerPayload = developerPayload;
	}
}
