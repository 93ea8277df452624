// Stand-in for an internal class of the Mobclix ad SDK (only the members the SDK files call).
// Request tracing: steps are joined into the trace string; records are dropped.
package com.mobclix.android.sdk;

class Tracer {
    String getValue(String sessionId, String key) { return ""; }
    String beginStep(String trace, String step) { return trace + "/" + step; }
    String endStep(String trace) {
        int i = trace == null ? -1 : trace.lastIndexOf('/');
        return i < 0 ? "" : trace.substring(0, i);
    }
    void record(Object value, String name, String sessionId) { }
    void reset(String sessionId) { }
}
