/*
 * Finishes a bomb when its move completes. It stops the effect's actions, jumps to its hide frames
 * and takes bombPower from the locked target's health. It then sets BombFuseListener to fire when
 * hiding ends.
 */
package garteto.ability;

import garteto.scene.Action;
import garteto.scene.ActionListener;

class BombMotionListener implements ActionListener {
	final BombListener parent;

	BombMotionListener(BombListener bombListener) {
		parent = bombListener;
	}
	
	@Override
	public void onComplete(Action action) {
		parent.owner.effect.clearActions();
		parent.owner.effect.setFrame(parent.owner.effect.getHideStart().frame);
		if(parent.owner.lockedTarget != null){
			parent.owner.lockedTarget.getData().health -=parent.owner.bombPower;
			// Health is clamped at zero: 5 health hit by a power of 8 gives -3 and is set to 0.
			if(parent.owner.lockedTarget.getData().health < 0){
				parent.owner.lockedTarget.getData().health = 0;
			}
		}
		if (parent.owner.effect != null) {
			parent.owner.effect.getHideEnd().listener = new BombFuseListener(this);
		}
	}

}
