/*
 * Enemy whose first grab attempt is replaced by a disappear-and-reappear move. The two flags track
 * that move across NinjaDisappearListener and NinjaAppearListener. Only after the move finishes
 * does grabTarget pass grabs to the normal grab.
 */
package garteto.ability;

import java.util.List;

import garteto.model.Attacker;
import garteto.editor.BaseLevelScreen;
import garteto.creature.Creature;

public class NinjaAbility extends SegmentedEnemy
{
    boolean disappeared;
    boolean disappearing;
    
    public NinjaAbility(final Attacker attacker, final List list, final BaseLevelScreen baseLevelScreen) {
        super(attacker, list, baseLevelScreen);
        this.disappeared = false;
        this.disappearing = false;
    }
    
    public void startNinjaDisappear() {
        // Nothing plays once the move is finished, or when health is 0 or below.
        if (!this.disappeared && super.config.health > 0.0f) {
            this.playAnimation("ninjaFishDisappear", new NinjaDisappearListener(this));
        }
    }
    
    @Override
    public void grabTarget(final Creature creature, final String animationName) {
        // The first grab makes the fish vanish and reappear instead
        if (!this.disappearing) {
            if (!this.disappeared) {
                this.disappearing = true;
                this.startNinjaDisappear();
            }
            else {
                super.grabTarget(creature, animationName);
            }
        }
    }
}
