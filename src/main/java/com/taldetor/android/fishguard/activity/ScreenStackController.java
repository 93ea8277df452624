/*
 * Drives a single current BaseScreen from the libGDX application callbacks. Each render passes the
 * frame delta to update, resize is forwarded, and every callback does nothing while no screen is
 * set. With no current screen, setScreen shows the next one at once. Otherwise it sets a
 * ScreenSwitchListener as the current screen's hideAction and starts hide, so the swap happens
 * when the hide transition runs that callback.
 */
package com.taldetor.android.fishguard.activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ApplicationListener;
import garteto.au.BaseScreen;

public abstract class ScreenStackController implements ApplicationListener {

    @Override
    public void dispose() {
        if (currentScreen != null) {
            currentScreen.hide();
        }
    }
    
    @Override
    public void resume() {
        if (currentScreen != null) {
            currentScreen.pause();
        }
    }

    @Override
    public void pause() {
        if (currentScreen != null) {
            currentScreen.resume();
        }
    }

    @Override
    public void render() {
        if (currentScreen != null) {
            currentScreen.update(Gdx.graphics.getDeltaTime());
        }
    }

    @Override
    public void resize(int width, int height) {
        if (currentScreen != null) {
            currentScreen.resize(width, height);
        }
    }

    public BaseScreen currentScreen;
    
    public void setScreen(BaseScreen nextScreen){
        if (currentScreen != null){
            // the switch happens once the current screen has finished hiding
            currentScreen.hideAction = new ScreenSwitchListener(this, nextScreen);
            currentScreen.hide();
        }
        else {
            nextScreen.dispose();
            currentScreen = nextScreen;
            currentScreen.show();
        }
    }
    
    public BaseScreen getCurrentScreen(){
        return currentScreen;
    }
}
