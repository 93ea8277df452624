/*
 * Sets up the hook when the owner's phase completes. It loads the effect and wires three
 * listeners: the owner's end phase, the effect's show end and its hide end. It then places the
 * effect at the owner's centre and stretches it toward the target. Its frame time scales with the
 * distance covered.
 */
package garteto.ability;

import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

class HookSetupListener implements PhaseListener {
	final AttackAbility owner;

	HookSetupListener(AttackAbility ability) {
		owner = ability;
	}

	@Override
	public void onComplete(FrameAnimation source, AnimationPhase phase) {
		owner.loadEffect("hook");
		owner.effect.setFrame(owner.effect.getShowStart().frame);
		owner.playEnd("none", new HookDetachListener(this));
		owner.effect.getShowEnd().listener = new HookHitListener(this);
		owner.effect.getHideEnd().listener = new HookReleaseListener(this);
		owner.effect.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		float x = owner.x + owner.width / 2.0F;
		float y = owner.y + owner.height / 2.0F - owner.effect.height / 3.0F;
		owner.effect.x = x;
		owner.effect.y = y - 150.0F;

		// 300 px is the natural length: a target 300 px to the left gives scaleX -1, and 150 px
		// gives -0.5.
		float distance = 300.0F;
		if (owner.attackTarget != null) {
			distance = x - owner.attackTarget.x - owner.attackTarget.width / 2.0F;
			owner.effect.scaleX = (-distance / 300.0F);
			// The effect joins the stage only when there is a target, and then the 300 default is
			// replaced.
			owner.context.levelStage.addActor(owner.effect);
		}

		// For a 300 px distance, attackDistance 3 and cellWidth 100, the frame time is 300/300 = 1
		// times defaultSpeed.
		float duration = distance / (owner.attackDistance * owner.context.levelStage.grid.cellWidth) * AnimationPhase.defaultSpeed;
		owner.effect.setFrameDuration(duration);
	}
}
