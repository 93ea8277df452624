/*
 * When its action event fires, it sets the ClickButton and its background back to full white,
 * shows the price selector again, clears the GameScreen busy flag and removes the extra actor it
 * was given.
 */
package garteto.editor;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;
import garteto.anim.ClickButton;
import garteto.scene.Actor;

/**
 * Runs when a sell tween ends, undoing the dimmed look a purchase left on the shop button.
 */
class SellFlightEndListener implements ActionCallback {
	final GameScreen owner;
    private final ClickButton actor;
    /**
     * Extra actor removed from its parent once the event fires, after the busy flag is cleared.
     */
    private final Actor finishCallback;

    SellFlightEndListener(GameScreen screen, ClickButton button, Actor a) {
        owner = screen;
        actor = button;
        finishCallback = a;
    }

    @Override
    public void onEvent(int type, ActionEvent event) {
    	// Full white restores the button and its parent widget from the grey tints set on
    	// purchase.
    	actor.color.set(1.0f, 1.0f, 1.0f, 1.0f);
        actor.getPriceSelector().show();
        actor.getBackground().color.set(1.0f, 1.0f, 1.0f, 1.0f);
        // Clears the busy lock so clicks and drops are accepted again, then drops the temporary
        // actor.
        owner.busy = false;
        finishCallback.remove();
    }
}
