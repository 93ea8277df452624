/*
 * Tween callback that, for any event type, detaches the intro screen and clears the game's intro
 * reference.
 */
package garteto.shop;

class IntroExitListener implements garteto.tween.ActionCallback {
    final IntroScreen screen;

    IntroExitListener(IntroScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEvent(int type, garteto.tween.ActionEvent event) {
        this.screen.remove();
        this.screen.game.setIntro(null);
    }
}
