// Stand-in for an internal class of the Mobclix ad SDK (only the members the SDK files call).
package com.mobclix.android.sdk;

import android.view.View;

class OverlayHost {
    View overlayView;
    void onWebViewDrawn() { }
    void reset() { }
}
