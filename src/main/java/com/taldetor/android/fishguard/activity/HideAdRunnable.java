package com.taldetor.android.fishguard.activity;

import android.view.View;

class HideAdRunnable implements Runnable{

    final FishGuardActivity activity;
    
    HideAdRunnable(FishGuardActivity appController) {
        activity = appController;
    }
    @Override
    public void run() {
        if(activity.getAdView() != null) {
            activity.getAdView().setVisibility(View.INVISIBLE);
        }
        activity.adShown = false;
    }
}
