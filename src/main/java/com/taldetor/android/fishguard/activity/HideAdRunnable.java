/*
 * Hides the activity's ad view when one has been set, and always marks the ad as not shown.
 * FishGuardActivity posts it to the UI thread through hideAdOnUiThread.
 */
package com.taldetor.android.fishguard.activity;

import android.view.View;

class HideAdRunnable implements Runnable{

    final FishGuardActivity activity;
    
    HideAdRunnable(FishGuardActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if(activity.getAdView() != null) {
            activity.getAdView().setVisibility(View.INVISIBLE);
        }
        activity.adShown = false;
    }
}
