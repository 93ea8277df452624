/*
 * Callback pair: onSuccess gets a JSONObject, onError gets one plus the exception.
 */
package garteto.callback;

import org.json.JSONObject;

public interface JsonCallback {
    public void onSuccess(JSONObject json);
 
    public void onError(JSONObject json, Exception exception);
}
