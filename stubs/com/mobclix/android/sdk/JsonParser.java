// Stand-in for an internal class of the Mobclix ad SDK (only the members the SDK files call).
// Parses a response body: a JSON object or an array of them.
package com.mobclix.android.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonParser {
    private final JSONArray items;

    JsonParser(String body, int index) throws JSONException {
        String s = body.trim();
        items = s.startsWith("[") ? new JSONArray(s) : new JSONArray().put(new JSONObject(s));
    }

    int count() { return items.length(); }

    JSONObject getFirst() throws JSONException { return items.getJSONObject(0); }
}
