package garteto.ability;

class AxeLoopListener implements garteto.a.m {
    final AxeThrowAbility owner;

    AxeLoopListener(AxeThrowAbility owner) {
        this.owner = owner;
    }

    /**
     * Ignores the event and source; every call plays the axe loop sound.
     */
    @Override
    public void a(int event, garteto.a.a source) {
        this.owner.context.game.scene.audio.player.play("axeLoop", this.owner.context);
    }
}
