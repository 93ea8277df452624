/*
 * Explodes on the first grab instead of latching on. It stops walking, skips the base grab and
 * plays "explode". ExplodeListener then damages the victim and destroys this enemy.
 */
package garteto.ability;

import java.util.List;

import garteto.creature.Creature;
import garteto.model.Attacker;
import garteto.editor.BaseLevelScreen;

public class ExplodingEnemy extends SegmentedEnemy{
	private boolean exploded = false;

	public ExplodingEnemy(Attacker currentAttacker, List currentShields, BaseLevelScreen currentContext) {
		super(currentAttacker, currentShields, currentContext);
		width /=2f;
	}
	
	@Override
	public void grabTarget(Creature currentTarget, String animationName){
		// exploded makes every later grab do nothing, even one that arrives mid-explosion.
		if (!exploded) {
			if (animating && config.health > 0) {
				exploded = true;
				// eating true with animating false keeps update from walking or draining.
				eating = true;
				animating = false;
				playAnimation("explode", new ExplodeListener(this, currentTarget));
			}
		}
	}
}
