// Stand-in for an internal class of the Mobclix ad SDK (only the members the SDK files call).
// The ad controller: holds the request state; requestAd and clearAd only log.
package com.mobclix.android.sdk;

import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdController {
    RedrawView redrawView;
    Tracer tracer = new Tracer();
    String sessionId = "";
    DeviceInfo deviceInfo = SdkState.info;
    String adSpace = "";
    String siteId = "";
    int viewStateId;
    int displayMode = -1;
    String adSearch;
    boolean testRequest;
    List<AdViewListener> listeners = new ArrayList<AdViewListener>();
    String adUrl;
    AdResponse adResponse;
    AdResponse lastAdResponse;
    String responseBody;
    JsonParser jsonParser;
    long requestTime;
    boolean stopped;
    boolean ready;
    int flags = -1;
    long refreshTime;
    Handler readyHandler;

    void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    void setFlags(int flags) {
        this.flags = flags;
    }

    void setTimeout(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    void requestAd() {
        Log.i("Mobclix", "requestAd " + siteId);
    }

    void clearAd(String reason) {
        adResponse = null;
    }
}
