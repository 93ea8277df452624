// Stand-in for an internal class of the Mobclix ad SDK (only the members the SDK files call).
// A decoded ad: valid when it names any creative.
package com.mobclix.android.sdk;

import org.json.JSONObject;

class AdResponse {
    private final JSONObject json;

    AdResponse(AdController controller, JSONObject json, boolean cached) {
        this.json = json;
    }

    boolean isValid() { return json.length() > 0; }
}
