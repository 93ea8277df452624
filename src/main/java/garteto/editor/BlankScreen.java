/*
 * A bare level screen: it passes its size, animation flag and host to BaseLevelScreen, and its
 * pause does nothing.
 */
package garteto.editor;

import garteto.au.BaseScreen;

public class BlankScreen extends BaseLevelScreen
{
    public BlankScreen(final float screenWidth, final float screenHeight, final boolean animate, final BaseScreen baseScreen) {
        super(screenWidth, screenHeight, animate, baseScreen);
    }
    
    @Override
    public void pause() {
    }
}
