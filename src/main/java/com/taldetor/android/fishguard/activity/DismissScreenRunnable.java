package com.taldetor.android.fishguard.activity;

import garteto.au.BaseScreen;
import garteto.au.GameHost;

class DismissScreenRunnable implements Runnable {
    final FishGuardActivity activity;
    private final BaseScreen screen;
    
    DismissScreenRunnable(FishGuardActivity appController, BaseScreen v) {
        activity = appController;
        screen = v;
    }
    
    @Override
    public void run() {
        // Closes the intro as a tap on it does.
        garteto.shop.IntroScreen intro = ((GameHost) screen).getGameView().getIntro();
        intro.callback.onTap(intro);
    }
}
