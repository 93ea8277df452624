// Stand-in for an internal class of the Mobclix ad SDK (only the members the SDK files call).
package com.mobclix.android.sdk;

import java.util.Map;

class DebugParams {
    static Map<String, Object> params = null;
}
