/*
 * Reload button handler: starts loading an ad, stops the result overlay's effects, which removes
 * it, then shows screen 1.
 */
package garteto.shop;

class ReloadButtonListener implements garteto.ui.ButtonListener {
    final ResultScreen screen;

    ReloadButtonListener(ResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(garteto.ui.ButtonActor button) {
        this.screen.game.screen.game.activity.adManager.load();
        this.screen.stopEffects();
        // play the level again
        this.screen.game.screen.game.showScreen(1);
    }
}
