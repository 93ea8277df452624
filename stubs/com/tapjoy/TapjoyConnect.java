// Stand-in for the Tapjoy connect call: logs the connection and does nothing else.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect {
    public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
        // Real call contacts Tapjoy servers.
        Log.i("Tapjoy", "connect " + appId);
    }
}
