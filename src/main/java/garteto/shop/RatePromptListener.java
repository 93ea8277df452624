/*
 * Tween callback that calls showRatePrompt on the result screen for any event.
 */
package garteto.shop;

class RatePromptListener implements garteto.tween.ActionCallback {
    final ResultScreen screen;

    RatePromptListener(ResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEvent(int type, garteto.tween.ActionEvent event) {
        this.screen.showRatePrompt();
    }
}
