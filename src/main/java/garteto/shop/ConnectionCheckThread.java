package garteto.shop;

/**
 * Runs initialize() off the UI thread, then reports the result through the dialog's handler.
 */
class ConnectionCheckThread extends Thread {
	final ItemPurchaseDialog dialog;
		
	ConnectionCheckThread(ItemPurchaseDialog dialog) {
		this.dialog = dialog;
	}

	public void run()
  	{
		dialog.gameHolder.screen.game.activity.billingController.initialize();
		
		// 0 shows the payment buttons, 1 leaves the dialog as it is
		if(com.paypal.android.MEP.PayPal.getInstance().isLibraryInitialized())
			dialog.handler.sendEmptyMessage(0);
		else
			dialog.handler.sendEmptyMessage(1);
  	}
}
