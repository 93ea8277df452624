// Stand-in for the Tapjoy connect call: logs the connection and does nothing else.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class e {
    public static void a(Context context, String appId, String secretKey) {
        Log.i("Tapjoy", "connect " + appId);
    }
}
