/*
 * Button handler that stops the result overlay's effects, which also removes it, then asks the
 * game to show screen 0.
 */
package garteto.shop;

class MainMenuButtonListener implements garteto.ui.ButtonListener {
    final ResultScreen screen;

    MainMenuButtonListener(ResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(garteto.ui.ButtonActor button) {
        this.screen.stopEffects();
        // back to the main menu
        this.screen.game.screen.game.showScreen(0);
    }
}
