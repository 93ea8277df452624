/*
 * Calls remove() on the bolt whose phase finished; fireBolts registers it at each bolt's last
 * frame.
 */
package garteto.anim;

class BoltHitCallback implements PhaseListener
{
    final PoseidonSpell spell;
    
    BoltHitCallback(final PoseidonSpell poseidonSpell) {
        this.spell = poseidonSpell;
    }
    
    @Override
    public void onComplete(final FrameAnimation src, final AnimationPhase phase) {
        src.remove();
    }
}
