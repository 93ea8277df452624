/*
 * Stops the main bolt animation when its phase completes; castSpell registers it on that
 * animation's last frame.
 */
package garteto.anim;

class FxEndCallback implements PhaseListener
{
    final PoseidonSpell spell;
    
    FxEndCallback(final PoseidonSpell poseidonSpell) {
        this.spell = poseidonSpell;
    }
    
    @Override
    public void onComplete(final FrameAnimation src, final AnimationPhase phase) {
        src.stop();
    }
}
