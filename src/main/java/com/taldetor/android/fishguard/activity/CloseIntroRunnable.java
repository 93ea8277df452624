/*
 * Runnable that dismisses the intro of the given screen's game view. The screen must be a
 * GameHost, or the cast in run throws ClassCastException.
 */
package com.taldetor.android.fishguard.activity;

import garteto.au.BaseScreen;
import garteto.au.GameHost;

class CloseIntroRunnable implements Runnable {
    final FishGuardActivity activity;
    private final BaseScreen screen;
    
    CloseIntroRunnable(FishGuardActivity activity, BaseScreen screen) {
        this.activity = activity;
        this.screen = screen;
    }
    
    @Override
    public void run() {
        // Closes the intro as a tap on it does.
        garteto.shop.IntroScreen intro = ((GameHost) screen).getGameView().getIntro();
        intro.callback.onTap(intro);
    }
}
