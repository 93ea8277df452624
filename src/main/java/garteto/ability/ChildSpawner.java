/*
 * An enemy that leaves a weaker child enemy behind it and plays a recurring submarine sound.
 * playStart creates a PeriodicTimer once and registers it with the level screen; the timer calls
 * SubmarineListener. destroy disposes that timer, so destroy must come after a playStart.
 * releaseResources builds the child from the child_* attributes of this enemy's config, but only
 * while childSpawned is false. destroy adds child_life to totalLife only when childSpawned is
 * true.
 */
package garteto.ability;

import java.util.List;

import com.badlogic.gdx.math.Vector2;

import garteto.model.Attacker;
import garteto.editor.BaseLevelScreen;
import garteto.utils.PeriodicTimer;

public class ChildSpawner extends SegmentedEnemy
{
    /**
     * Changed only through setChildSpawned. It decides whether releaseResources spawns a child and
     * whether destroy adds child_life to totalLife.
     */
    private boolean childSpawned;
    private String childLifeKey;
    private String childWalkSpeedKey;
    private String childDpsKey;
    private String childScaleFactorKey;
    private Boolean spawnPending;
    private int childTextureId;
    private int childId;
    private PeriodicTimer submarine;
    
    public ChildSpawner(final Attacker attacker, final List list, final BaseLevelScreen baseLevelScreen) {
        super(attacker, list, baseLevelScreen);
        this.childSpawned = false;
        this.childLifeKey = "child_life";
        this.childWalkSpeedKey = "child_walk_speed";
        this.childDpsKey = "child_dps";
        this.childScaleFactorKey = "childe_scale_factor";
        this.spawnPending = false;
        this.childTextureId = 9;
        this.childId = 9;
        this.submarine = null;
        super.removeOnEnd = false;
    }
    
    public void setChildSpawned(final boolean childSpawned) {
        this.childSpawned = childSpawned;
    }
    
    @Override
    public void playStart(final String animationName) {
        // The requested animationName is ignored, and the start phase always plays "none".
        super.playStart("none");
        // The null check stops repeated playStart calls from creating and registering a second
        // timer. The sound plays once here, and after that SubmarineListener plays it.
        if (this.submarine == null) {
            this.submarine = new PeriodicTimer(3.0f, true, true, new SubmarineListener(this), super.levelScreen.screen.game);
            super.levelScreen.screen.game.gameContext.assets.playSound("submarine", super.levelScreen);
            super.levelScreen.addUpdatable(this.submarine);
        }
    }
    
    @Override
    public void destroy() {
        // When set, the child_life value is added to config.totalLife.
        if (this.childSpawned) {
            super.config.totalLife += Float.valueOf(super.config.attributes.get(this.childLifeKey));
        }
        this.submarine.dispose();
        // Clearing the reference lets a later playStart create a new timer.
        this.submarine = null;
        super.destroy();
    }
    
    @Override
    public void releaseResources() {
        // Spawns a child enemy at the current position in the same lane
        if (!this.childSpawned) {
            // child_dps and child_walk_speed go through Integer.valueOf, so they must be
            // whole-number strings; a value such as 1.5 throws NumberFormatException.
            final Attacker copy = super.config.copy();
            copy.health = Float.valueOf(super.config.attributes.get(this.childLifeKey));
            copy.dps = Integer.valueOf(super.config.attributes.get(this.childDpsKey));
            copy.walkSpeed = Integer.valueOf(super.config.attributes.get(this.childWalkSpeedKey));
            copy.spawnScale = Float.valueOf(super.config.attributes.get(this.childScaleFactorKey));
            copy.textureId = this.childTextureId;
            // totalLife is set equal to the new health, so the child starts at full life.
            copy.totalLife = copy.health;
            copy.id = this.childId;
            // Converted 5 px past this enemy's y. The point's y field is then overwritten with
            // this enemy's row.
            final Vector2 screen = super.levelScreen.levelStage.grid.cellAt(super.x, super.y + 5.0f);
            screen.y = super.row;
            // The child gets a copy of the edited config and starts at this enemy's exact position
            // and row.
            final SegmentedEnemy segmentedEnemy = new SegmentedEnemy(copy.copy(), null, super.levelScreen);
            segmentedEnemy.x = super.x;
            segmentedEnemy.y = super.y;
            segmentedEnemy.setRow(super.row);
            super.levelScreen.levelStage.spawnEnemy(segmentedEnemy, screen, false);
        }
        // The parent's resources are released whether or not a child was spawned.
        super.releaseResources();
    }
}
