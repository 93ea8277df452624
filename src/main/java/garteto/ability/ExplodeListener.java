package garteto.ability;

import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.creature.Creature;
import garteto.model.Stats;

class ExplodeListener implements PhaseListener {
	final ExplodingEnemy owner;
	private final Creature victim;

	ExplodeListener(ExplodingEnemy enemy, Creature target) {
		owner = enemy;
		victim = target;
	}
	
	@Override
	public void onComplete(FrameAnimation source, AnimationPhase phase) {
		// Shrapnel equals config.dps and is dealt as an area hit, so the victim plays no hit
		// sound.
		Stats shrapnel = new Stats();
		shrapnel.power = owner.config.dps;
		victim.takeDamage(shrapnel, true);
		owner.playEnd("none", new ExplodeEndListener(this));
	}

}
