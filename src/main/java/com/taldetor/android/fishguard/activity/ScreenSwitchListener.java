/*
 * Finishes a screen change once the old screen's hide transition calls it. It disposes whatever is
 * current on the owner at that moment, then installs and shows the stored next screen.
 */
package com.taldetor.android.fishguard.activity;

import garteto.au.BaseScreen;
import garteto.au.TransitionCallback;

class ScreenSwitchListener implements TransitionCallback{
    final ScreenStackController owner;
    private final BaseScreen nextScreen;
    
    ScreenSwitchListener(ScreenStackController owner, BaseScreen nextScreen) {
        this.owner = owner;
        this.nextScreen = nextScreen;
    }
    
    @Override
    public void run() {
        owner.currentScreen.dispose();
        owner.currentScreen = nextScreen;
        owner.currentScreen.show();
    }
}
