// Stand-in for an internal class of the Mobclix ad SDK (only the members the SDK files call).
// Shared SDK state: cookies per URL, the video views, the device info.
package com.mobclix.android.sdk;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

class SdkState {
    private static final SdkState instance = new SdkState();
    static DeviceInfo info = new DeviceInfo();
    private static final Map<String, String> cookies = new HashMap<String, String>();

    MobclixWebView videoWebView;
    View videoCustomView;

    static SdkState getInstance() { return instance; }

    boolean isCached(String siteId) { return false; }

    void redraw() { }

    static synchronized String getCookie(String url) {
        String c = cookies.get(url);
        return c == null ? "" : c;
    }

    static synchronized void saveCookies(CookieStore store, String url) {
        StringBuilder sb = new StringBuilder();
        for (Cookie c : store.getCookies()) {
            sb.append(sb.length() == 0 ? "" : "; ").append(c.getName()).append('=').append(c.getValue());
        }
        cookies.put(url, sb.toString());
    }
}
