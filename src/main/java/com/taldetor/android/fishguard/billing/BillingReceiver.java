/*
 * Forwards every received broadcast to BillingService by copying the intent with its action and
 * extras, pointing the copy at the service class and starting the service.
 */
package com.taldetor.android.fishguard.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the market's billing broadcasts (IN_APP_NOTIFY, RESPONSE_CODE, PURCHASE_STATE_CHANGED)
 * on to BillingService.
 */
public class BillingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent command = new Intent(intent);
        command.setClass(context, BillingService.class);
        context.startService(command);
    }
}
