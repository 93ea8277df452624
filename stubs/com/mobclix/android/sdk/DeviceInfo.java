// Stand-in for an internal class of the Mobclix ad SDK (only the members the SDK files call).
// Device and site facts for ad requests; the site is never ready.
package com.mobclix.android.sdk;

import android.os.Build;

import java.util.Locale;

class DeviceInfo {
    String getBaseUrl() { return "http://ads.example/"; }
    String getDeviceId() { return ""; }
    String getAppVersion() { return ""; }
    String getUid() { return ""; }
    String getAndroidId() { return ""; }
    String getApiVersion() { return "1"; }
    String getConnectionType() { return "wifi"; }
    String getDeviceModel() { return Build.MODEL; }
    String getHardwareModel() { return Build.HARDWARE; }
    String getSdkVersion() { return String.valueOf(Build.VERSION.SDK_INT); }
    String getUserAgent() { return "Android"; }
    boolean isJailbreakCheckable() { return false; }
    boolean isJailbroken() { return false; }
    String getLatLon() { return "null"; }
    String getLocale() { return Locale.getDefault().toString(); }
    String getMcc() { return null; }
    String getMnc() { return null; }
    boolean isSiteReady(String siteId) { return false; }
    int getSiteMode(String siteId) { return 0; }
    int getSiteFlags(String siteId) { return 0; }
    long getSiteTimeout(String siteId) { return 0; }
    int getLoadState() { return 1; }
    void ensureReady() { }
}
