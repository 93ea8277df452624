/*
 * Bombs a random creature on the stage, then waits out a cooldown before it picks again. update
 * drives the loop. Once the enemy is animating and ready, it picks a target and calls dropBomb.
 * dropBomb loads the "bomb" effect and plays an animation whose BombListener launches it.
 * BombMotionListener and BombFuseListener then apply the damage and hide the effect. ready and
 * bombing gate the loop, and bombTimer counts bombSeconds before ready comes back. grabTarget
 * starts the same cooldown.
 */
package garteto.ability;

import java.util.List;

import com.badlogic.gdx.math.MathUtils;

import garteto.creature.Creature;
import garteto.model.Attacker;
import garteto.editor.BaseLevelScreen;

public class BombingEnemy extends SegmentedEnemy{
	/**
	 * Once true, dropBomb still counts but loads and plays nothing.
	 */
	private boolean done = false;
	private boolean ready = true;
	private boolean bombing = false;
	private String bombCountKey = "attack_count";
	private String bombSecondsKey = "attack_seconds";
	private String bombPowerKey = "attack_power";
	private int bombCount = 0;
	private int bombLimit;
	private float bombTimer = 0;
	private float bombSeconds;
	float bombPower;
	Creature lockedTarget;

	public BombingEnemy(Attacker currentAttacker, List currentShields, BaseLevelScreen currentContext) {
		super(currentAttacker, currentShields, currentContext);
		width /=2f;
		// Each attribute is parsed from the Attacker config, so a missing or non-numeric one makes
		// the constructor throw.
		bombLimit = Integer.valueOf(config.attributes.get(bombCountKey));
		bombSeconds = Float.valueOf(config.attributes.get(bombSecondsKey));
		bombPower = Float.valueOf(config.attributes.get(bombPowerKey));
	}
	
	@Override
	public void grabTarget(Creature currentTarget, String animationName){
			// Clearing ready stops update from picking a new target until the cooldown ends.
			ready = false;
			// With none pending, one starts here.
			bombing = true;
			super.grabTarget(currentTarget, animationName);
	}
	
	
	public void dropBomb(Creature currentTarget){
		lockedTarget = currentTarget;
		if (!done) {
			if(config.health > 0){
				loadEffect("bomb");
				playAnimation("none", new BombListener(this));
			}
		}
		// The check runs before the increment, so a limit of 2 lets three bombs go: counts 0, 1
		// and 2 bomb, and 2 sets done.
		if(bombCount == bombLimit){
			done = true;
		}
		bombCount ++;
		bombing = true;
	}
	
	public void resetFuse(){
		if(effect !=null){
			effect.color.a = 0; // fuse
		}
	}

	@Override
	public void update(float delta) {
		// MathUtils.random(int, int) includes both ends, so size()-1 is the last valid index.
		if (animating && ready && context.levelStage.creatures.size() > 0) {
			ready = false;
			int index = MathUtils.random(0, context.levelStage.creatures.size()-1);
			lockedTarget = (Creature) context.levelStage.creatures.get(index);
			if (lockedTarget != null) {
				dropBomb(lockedTarget);
			}
		}
		
		if(bombing){
			bombTimer += delta;
			// With bombSeconds 2 and a delta of 0.5, ready returns on the fourth frame. Any
			// overshoot is dropped when the timer is reset to zero.
			if(bombTimer >= bombSeconds){
				bombTimer = 0;
				bombing = false;
				ready = true;
			}
		}
		super.update(delta);
	}
	

}
