package com.taldetor.android.fishguard.activity;

import garteto.au.BaseScreen;
import garteto.au.MusicScreen;

class DismissScreenRunnable implements Runnable {
    final FishGuardActivity activity;
    private final BaseScreen screen;
    
    DismissScreenRunnable(FishGuardActivity appController, BaseScreen v) {
        activity = appController;
        screen = v;
    }
    
    @Override
    public void run() {
        ((MusicScreen) screen).getView2().closeDialog();
    }
}
