/*
 * Reacts to the signal that device-info loading has finished waiting. If the controller is
 * stopped, nothing happens. If the site configuration is ready, it marks the controller ready,
 * fills in display mode, flags and refresh timeout from the site settings where the controller
 * left them unset, and requests an ad. Otherwise every non-null listener gets onAdFailed with
 * -999999.
 */
package com.mobclix.android.sdk;

import android.os.Handler;
import android.os.Message;

class ReadyHandler extends Handler {
    final AdController controller;
    
    ReadyHandler(final AdController controller){
        // The no-argument Handler constructor binds to the Looper of the creating thread, so
        // messages are handled there.
        super();
        this.controller = controller;
    }
    
    public void handleMessage(Message m) {
        if (controller.stopped) {
            return;
        }
        if(controller.deviceInfo.isSiteReady(controller.siteId)){
            controller.ready = true;
            if(controller.displayMode == -1){
                controller.setDisplayMode(controller.deviceInfo.getSiteMode(controller.siteId));
            }
            if(controller.flags == -1){
                controller.setFlags(controller.deviceInfo.getSiteFlags(controller.siteId));
            }
            // The site timeout is applied only when no refresh time is set and the site value is
            // at least 15000 ms. For example, 10000 is ignored and 20000 is used.
            if(controller.refreshTime==0 && controller.deviceInfo.getSiteTimeout(controller.siteId) >= 15000L){
                controller.setTimeout(controller.deviceInfo.getSiteTimeout(controller.siteId));
            }
            controller.requestAd();
        }
        else{
            for(AdViewListener listener : controller.listeners){
                if (listener != null){
                    listener.onAdFailed(controller, -999999);
                }
            }
        }
    }
}
