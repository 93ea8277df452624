package garteto.shop;

class ReloadButtonListener implements garteto.m.b {
    final ResultScreen screen;

    ReloadButtonListener(ResultScreen screen2) {
        this.screen = screen2;
    }

    @Override
    public void a(garteto.m.a button) {
        // mode is left unchanged here, unlike the next-level path, so screen 1 opens with the same
        // mode.
        this.screen.game.game.game.activity.sound.play();
        this.screen.stopEffects();
        // play the level again
        this.screen.game.game.game.showScreen(1);
    }
}
