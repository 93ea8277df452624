/*
 * Turns message 0 from ConnectionCheckThread into a populate call on the dialog; any other message
 * is ignored.
 */
package garteto.shop;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final ItemPurchaseDialog dialog;
	
	 UpdateHandler(ItemPurchaseDialog dialog) {
		this.dialog = dialog;
	}
	
	  public void handleMessage(Message msg) {
		  switch (msg.what) {
		  	case 0:
		  		dialog.populate();
		  		break;
		  	default:
		  		break;
		  }
	  }
	};
