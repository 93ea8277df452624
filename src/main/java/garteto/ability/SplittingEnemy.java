/*
 * An enemy whose death runs in two passes. destroy first plays a death animation whose listener
 * calls destroy again, and the second pass lets the base class destroy the enemy. On
 * releaseResources, unless the enemy is marked spawned, it builds a child config from the string
 * attributes in its own config and spawns three SegmentedEnemy children at its position on three
 * different rows. With spawned set, destroy instead adds three children's life to config.totalLife
 * and releaseResources spawns nothing.
 */
package garteto.ability;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

import garteto.editor.BaseLevelScreen;
import garteto.model.Attacker;

/**
 * Enemy that plays a final animation on death, then splits into three children on three distinct
 * lanes unless marked spawned.
 */
public class SplittingEnemy extends SegmentedEnemy{
    
    /**
     * Starts false, so an enemy splits unless setSpawned(true) was called before its resources are
     * released.
     */
    private boolean spawned = false;
    
    /**
     * Keys into config.attributes, whose values are strings parsed with Float.valueOf or
     * Integer.valueOf. A missing or non-numeric value throws at the point of use.
     */
    private String childLifeKey = "child_life";
    private String childWalkSpeedKey = "child_walk_speed";
    private String childDpsKey = "child_dps";
    private String childScaleFactorKey = "childe_scale_factor";

    Boolean deathAnimationDone = false;
    
    public void setSpawned(boolean spawned) {
        this.spawned = spawned;
    }

    /**
     * The first call only starts the animation. ChildSpawnListener sets deathAnimationDone and calls destroy
     * again, which runs the real death.
     */
    @Override
    public void destroy(){
        if(!this.deathAnimationDone) {
            // Health is 1 only while playAnimation is called and is back to 0 before destroy returns.
            this.getData().health = 1;
            this.playAnimation("none", new ChildSpawnListener(this));
            this.getData().health = 0;
        } else {
            if(spawned) {
                // Example: child_life 20 adds 60 to totalLife, one child's life for each of the
                // three.
                this.config.totalLife += 3 * Float.valueOf(this.config.attributes.get(childLifeKey));
            }
            // The base class destroy runs only on the second pass.
            super.destroy();
        }
    }

    @Override
    public void releaseResources(){
        // Children are spawned only while spawned is false. setSpawned(true) suppresses them.
        if(!spawned){
            // The child config starts as a copy of this enemy's config. Its life, damage, speed,
            // scale, texture and id are then overwritten.
            Attacker childAttacker = this.config.copy();
            childAttacker.health = Float.valueOf(this.config.attributes.get(childLifeKey));
            // dps and walkSpeed are parsed as integers, so a value such as 1.5 throws
            // NumberFormatException.
            childAttacker.dps = Integer.valueOf(this.config.attributes.get(childDpsKey));
            childAttacker.walkSpeed = Integer.valueOf(this.config.attributes.get(childWalkSpeedKey));
            childAttacker.spawnScale = Float.valueOf(this.config.attributes.get(childScaleFactorKey));
            childAttacker.textureId = this.config.textureId;
            // Each child starts at full health, equal to child_life.
            childAttacker.totalLife = childAttacker.health;
            childAttacker.id = this.config.id;
            
            // Only tile.x is used below; the rows come from the lanes. The lookup uses this
            // enemy's position with y shifted by 5.
            Vector2 tile = this.context.levelStage.grid.cellAt(x, y + 5);
            
            // pick three distinct lanes out of 0..4
            float lane1 = (float) Math.floor(Math.random() * 5);
            // Example: with lane1 3, a roll of 3 becomes 4; with lane1 4, a roll of 4 wraps to 0.
            float lane2 = (float) Math.floor(Math.random() * 5);
            // Steps lane2 forward, wrapping from 4 to 0. At most one step is needed to differ from
            // lane1.
            while(lane1 == lane2){
                lane2 = lane2 + 1;
                if(lane2 > 4) lane2 = 0;
            }

            float lane3 = (float) Math.floor(Math.random() * 5);
            // Rerolled until distinct from both. With two of five lanes taken, each try succeeds
            // with a chance of 3 in 5.
            while(lane3 == lane2 || lane3 == lane1){
                lane3 = (float) Math.floor(Math.random() * 5);
            }
            
            // Lanes after the first blocked one are never passed to occupyCell, because the
            // else-if chain stops there.
            float lane1offset = 0, lane2offset = 0, lane3offset = 0;
            // The offset is -1 or 0 columns. Only the first blocked lane, checked in order, gets
            // one; the others keep 0.
            if(!this.context.levelStage.grid.occupyCell((int) tile.x, (int) lane1, false)){
                lane1offset = (float) Math.floor(Math.random() * 2) - 1;
            } else if(!this.context.levelStage.grid.occupyCell((int) tile.x, (int) lane2, false)){
                lane2offset = (float) Math.floor(Math.random() * 2) - 1;
            } else if(!this.context.levelStage.grid.occupyCell((int) tile.x, (int) lane3, false)){
                lane3offset = (float) Math.floor(Math.random() * 2) - 1;
            }       
            
            // Each child gets its own copy of childAttacker and no path.
            SegmentedEnemy c1 = new SegmentedEnemy(childAttacker.copy(), null, this.context);
            // Children start at the parent's exact position; setRow and the spawn vector then
            // place each one on its lane.
            c1.x = x;
            c1.y = y;
            c1.setRow((int)lane1);
            // The spawn cell is the parent's column plus that lane's offset, with the lane as the
            // row.
            context.levelStage.spawnEnemy(c1, new Vector2(tile.x + lane1offset, lane1), true);
            
            SegmentedEnemy c2 = new SegmentedEnemy(childAttacker.copy(), null, this.context);
            c2.x = x;
            c2.y = y;
            c2.setRow((int)lane2);
            context.levelStage.spawnEnemy(c2, new Vector2(tile.x + lane2offset, lane2), true);
            
            SegmentedEnemy c3 = new SegmentedEnemy(childAttacker.copy(), null, this.context);
            c3.x = x;
            c3.y = y;
            c3.setRow((int)lane3);
            context.levelStage.spawnEnemy(c3, new Vector2(tile.x + lane3offset, lane3), true);
            
        }
        // The base release runs in both cases, after any children have been spawned.
        super.releaseResources();
    }
    
    public SplittingEnemy(Attacker base, List path, BaseLevelScreen context){
        super(base, path, context);
        this.removeOnEnd = false;
    }
    
}
