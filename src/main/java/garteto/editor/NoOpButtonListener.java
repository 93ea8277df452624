/*
 * The menu-button listener for the normal level grid. It stores the screen, but its onClick is
 * empty, so clicks do nothing.
 */
package garteto.editor;

import garteto.ui.ButtonActor;
import garteto.ui.ButtonListener;

class NoOpButtonListener implements ButtonListener
{
    final LevelSelectScreen screen;
    
    NoOpButtonListener(final LevelSelectScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void onClick(final ButtonActor buttonActor) {
    }
}
