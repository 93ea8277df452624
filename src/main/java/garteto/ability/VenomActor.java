/*
 * Enemy that spits venom at skills or oysters to its left in its lane. While it is animating and
 * not eating, update calls findVenomTarget whenever no attack is active, and starts an attack
 * through startVenomAttack. venomActive then blocks new searches until venomChargeTimer reaches
 * venom_charge_seconds. VenomShotAction flies the venom effect to the target, and VenomHitListener
 * attaches a copy of currentAttachment to it.
 */
package garteto.ability;

import java.util.List;
import java.util.Vector;

import garteto.model.ActorEffect;
import garteto.model.Attacker;
import garteto.model.Transform;
import garteto.editor.BaseLevelScreen;
import garteto.creature.Creature;
import garteto.producer.Oyster;
import garteto.skills.BaseSkill;

public class VenomActor extends SegmentedEnemy
{
    /**
     * Overwritten by each search in update. VenomShotAction and VenomHitListener skip their target
     * work when it is null.
     */
    Creature venomTarget;
    float stopVenomTime;
    private String stopVenomTimeKey;
    private String venomDistanceKey;
    private String venomChargeSecondsKey;
    private String venomPowerKey;
    private float venomChargeTimer;
    private boolean venomActive;
    /**
     * Set by VenomShotAction: venomStartX holds the target's x, while venomEndX and venomEndY hold
     * the launch point near the mouth.
     */
    int venomEndX;
    int venomEndY;
    int venomStartX;
    /**
     * Lets startVenomAttack reset the effect to its show frame on the first attack only.
     */
    private boolean venomStarted;
    private float venomDistance;
    private float venomChargeSeconds;
    float venomPower;
    
    public VenomActor(final Attacker attacker, final List list, final BaseLevelScreen baseLevelScreen) {
        super(attacker, list, baseLevelScreen);
        this.stopVenomTime = 0.0f;
        this.stopVenomTimeKey = "stop_venom_time";
        this.venomDistanceKey = "venom_distance";
        this.venomChargeSecondsKey = "venom_charge_seconds";
        this.venomPowerKey = "venom_power";
        this.venomChargeTimer = 0.0f;
        this.venomActive = false;
        this.venomEndX = 0;
        this.venomEndY = 0;
        this.venomStartX = 0;
        this.venomStarted = false;
        // stop_venom_time is parsed with Integer.valueOf, so it must be a whole number such as 3.
        // The other three attributes accept decimals.
        this.stopVenomTime = Integer.valueOf(super.config.attributes.get(this.stopVenomTimeKey));
        this.venomDistance = Float.valueOf(super.config.attributes.get(this.venomDistanceKey));
        this.venomChargeSeconds = Float.valueOf(super.config.attributes.get(this.venomChargeSecondsKey));
        this.venomPower = Float.valueOf(super.config.attributes.get(this.venomPowerKey));
        // A single buff template; each hit attaches a copy of it.
        super.currentAttachment = new ActorEffect("actor", "venomBuff", baseLevelScreen);
    }
    
    public void startVenomAttack() {
        this.loadEffect("venom");
        // Marking the attack active starts the cooldown in update, so no new search runs until the
        // cooldown expires.
        this.setVenomActive(true);
        this.playAnimation("none", new VenomShotAction(this));
        if (!this.venomStarted) {
            this.venomStarted = true;
            super.effect.setFrame(super.effect.getShowStart().frame);
        }
    }
    
    // Closest skill in the lane to the left, else the closest oyster; null when out of venom range
    public Creature findVenomTarget() {
        int i = 0;
        final Vector defenders = ((Transform)super.levelScreen.levelStage.lanes.get(super.row)).defenders;
        Creature closestDefender;
        if (defenders.size() > 0) {
            // The first defender is the starting pick. An empty lane leaves the pick null and
            // skips the loop.
            closestDefender = (Creature)defenders.get(0);
        }
        else {
            closestDefender = null;
        }
        for (int j = 0; j < defenders.size(); ++j) {
            // A pick that is not left of the actor gives way to the next one.
            if (closestDefender.x >= super.x) {
                closestDefender = (Creature)defenders.get(j);
            }
            // Defenders must be BaseSkill instances for this cast. Worked trace with the actor at
            // 500 and defenders at 100, 300 and 600: the pick moves from 100 to 300, and 600 is
            // rejected because it is right of the actor.
            if (((BaseSkill)defenders.get(j)).x > closestDefender.x && super.x > ((BaseSkill)defenders.get(j)).x) {
                closestDefender = (Creature)defenders.get(j);
            }
        }
        final Vector producers = ((Transform)super.levelScreen.levelStage.lanes.get(super.row)).producers;
        Creature closest = closestDefender;
        // Oysters start from the skill pick, or from the first oyster when no skill was found. If
        // both lists are empty, the result is null.
        if (closestDefender == null) {
            if (producers.size() > 0) {
                closest = (Creature)producers.get(0);
            }
        }
        while (i < producers.size()) {
            if (closest.x >= super.x) {
                closest = (Creature)producers.get(i);
            }
            if (((Oyster)producers.get(i)).x > closest.x && super.x > ((Oyster)producers.get(i)).x) {
                closest = (Creature)producers.get(i);
            }
            ++i;
        }
        // Range is venom_distance in cells times the cell size; e.g. 3 cells of 80 px drop targets
        // more than 240 px away. The oyster loop starts from any chosen skill, so an oyster
        // further right can still replace it.
        // A target that is not left of the actor is dropped too.
        if (closest != null && (super.x - closest.x > this.getVenomDistance() * super.levelScreen.levelStage.grid.cellWidth || closest.x >= super.x)) {
            closest = null;
        }
        return closest;
    }
    
    public float getVenomDistance() {
        return this.venomDistance;
    }
    
    @Override
    public void update(final float delta) {
        if (super.animating && !super.eating) {
            if (this.isVenomActive()) {
                this.venomChargeTimer += delta;
                // With venom_charge_seconds 2, a new search starts only after 2 s of animated,
                // non-eating updates.
                if (this.venomChargeTimer >= this.venomChargeSeconds) {
                    this.venomChargeTimer = 0.0f;
                    this.setVenomActive(false);
                }
            }
            else {
                this.venomTarget = this.findVenomTarget();
                if (this.venomTarget != null) {
                    this.startVenomAttack();
                }
            }
        }
        // The base update runs on every call, whatever the venom state.
        super.update(delta);
    }
    
    public void setVenomActive(final boolean venomActive) {
        this.venomActive = venomActive;
    }
    
    public boolean isVenomActive() {
        return this.venomActive;
    }
}
