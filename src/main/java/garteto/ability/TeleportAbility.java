/*
 * Enemy that jumps to another lane when hurt. takeDamage calls teleport once at least 30% of
 * maxHealth is gone, at most teleport_max_count times. teleport removes the fish from its lane and
 * plays teleportFishDisappear. TeleportMoveListener then moves it to the chosen cell and plays the
 * end phase, and TeleportArrivalListener adds it to the new lane and clears teleporting. While
 * teleporting is set, hide, addAttachment and grabTarget do nothing.
 */
package garteto.ability;

import java.util.List;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import garteto.model.ActorEffect;
import garteto.model.Attacker;
import garteto.model.Stats;
import garteto.model.Transform;
import garteto.editor.BaseLevelScreen;
import garteto.creature.Creature;
import garteto.producer.Oyster;
import garteto.shields.ShieldActor;
import garteto.skills.BaseSkill;

public class TeleportAbility extends SegmentedEnemy
{
    /**
     * The row chosen by teleport. TeleportArrivalListener reads it to set the new row and lane.
     */
    int teleportTargetIndex;
    private int teleportCount;
    private int teleportMaxCount;
    private String teleportMaxCountKey;
    boolean teleporting;
    /**
     * Set true by every playStart, including the one TeleportArrivalListener triggers.
     */
    public boolean teleportDone;
    
    public TeleportAbility(final Attacker attacker, final List list, final BaseLevelScreen baseLevelScreen, final int spawnCount) {
        super(attacker, list, baseLevelScreen);
        this.teleportCount = 0;
        this.teleportMaxCount = 0;
        this.teleportMaxCountKey = "teleport_max_count";
        this.teleporting = false;
        this.teleportDone = false;
        // teleport_max_count must be a whole-number string for Integer.valueOf.
        this.teleportMaxCount = Integer.valueOf(super.config.attributes.get(this.teleportMaxCountKey));
        super.spawnCount = spawnCount;
    }
    
    @Override
    public void playStart(final String animationName) {
        super.playStart(animationName);
        this.teleportDone = true;
    }
    
    @Override
    public void grabTarget(final Creature target, final String animationName) {
        // Grabs are ignored while not animating or in the middle of a teleport.
        if (super.animating && !this.teleporting) {
            super.eating = true;
            super.target = target;
            if (super.target instanceof BaseSkill) {
                ((BaseSkill)super.target).setLastTarget(this);
            }
            else if (super.target instanceof Oyster) {
                ((Oyster)super.target).setTarget(this);
            }
            // A lock count of 0 or below is reset to 0 before lock(), so a negative count never
            // carries into the new lock.
            if (super.target.getLockCount() <= 0) {
                super.target.setLockCount(0);
            }
            super.target.lock();
            super.target.onResume();
            this.playLoop("eating");
            if (super.segments != null) {
                // Each segment is set to its loop-done frame. TeleportEndListener jumps it back to
                // that frame whenever the phase completes.
                for (int i = 0; i < super.segments.size(); ++i) {
                    ((ShieldActor)super.segments.get(i)).getActor().setFrame(((ShieldActor)super.segments.get(i)).getActor().getLoopDonePhase().frame);
                    ((ShieldActor)super.segments.get(i)).getActor().getLoopDonePhase().listener = new TeleportEndListener(this);
                }
            }
        }
    }
    
    @Override
    public void hide() {
        if (!this.teleporting) {
            super.hide();
        }
    }
    
    @Override
    public void addAttachment(final ActorEffect actorEffect) {
        if (!this.teleporting) {
            super.addAttachment(actorEffect);
        }
    }
    
    // Moves to a random other lane, one column further left
    public void teleport() {
        if (super.config.health > 0.0f) {
            final Vector2 screen = super.levelScreen.levelStage.grid.cellAt(super.x, super.y + super.height / 2.0f);
            // If the random row equals the current one, the index moves up by one, or down by one
            // when +1 would leave the grid. For example, with 5 rows, current row 4 and a roll of
            // 4, the result is 3.
            this.teleportTargetIndex = MathUtils.random(0, super.levelScreen.levelStage.grid.rowCount - 1);
            if (this.teleportTargetIndex == this.getLaneIndex()) {
                this.teleportTargetIndex = this.getLaneIndex() + 1;
                if (this.teleportTargetIndex >= super.levelScreen.levelStage.grid.rowCount) {
                    this.teleportTargetIndex = this.getLaneIndex() - 1;
                }
            }
            ((Transform)super.levelScreen.levelStage.lanes.get(this.getLaneIndex())).attackers.remove(this);
            // The destination is one column left of the cell found at this fish's vertical centre,
            // in the chosen row.
            final Vector2 cellAt = super.levelScreen.levelStage.grid.cellPosition((int)screen.x - 1, this.teleportTargetIndex);
            this.playAnimation("teleportFishDisappear", new TeleportMoveListener(this, cellAt));
            // The count rises when the move starts, so with teleport_max_count 1 a fish teleports
            // once.
            ++this.teleportCount;
        }
    }
    
    /** The lane this fish walks in; TeleportArrivalListener moves it. */
    public int getLaneIndex() {
        return getRow();
    }

    public boolean isTeleporting() {
        return this.teleporting;
    }
    
    @Override
    public void takeDamage(final Stats stats, final boolean area) {
        super.takeDamage(stats, area);
        // Teleports once at least 30% of the health is lost
        // Health lost as a percentage of maxHealth; e.g. maxHealth 200 and life 140 give 30, which
        // triggers. Setting teleporting first blocks a second trigger from later damage.
        if (100.0f * (maxHealth - super.config.health) / maxHealth >= 30.0f && this.teleportCount < this.teleportMaxCount && !this.teleporting && super.animating) {
            this.teleporting = true;
            super.eating = false;
            this.teleport();
        }
    }
}
