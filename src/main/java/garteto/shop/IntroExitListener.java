package garteto.shop;

/**
 * Runs when the fade-out ends. It detaches the intro from its GameScreen through setIntro(null).
 */
class IntroExitListener implements garteto.a.m {
    final IntroScreen screen;

    IntroExitListener(IntroScreen screen2) {
        this.screen = screen2;
    }

    @Override
    public void a(int type, garteto.a.a event) {
        this.screen.a();
        this.screen.game.setIntro(null);
    }
}
