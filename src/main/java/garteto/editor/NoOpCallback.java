/*
 * Toggle listener that does nothing when toggled; it only holds its screen.
 */
package garteto.editor;

import garteto.anim.ToggleButton;
import garteto.anim.ToggleListener;

class NoOpCallback implements ToggleListener {
    final GameScreen owner;

    NoOpCallback(GameScreen screen) {
        owner = screen;
    }

    @Override
    public void onToggled(ToggleButton toggleButton) {
    }
}
