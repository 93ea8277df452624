// Stand-in for an internal class of the Mobclix ad SDK (only the members the SDK files call).
package com.mobclix.android.sdk;

class SdkConfigKeys {
    static final String TRACE_KEY = "trace";
}
