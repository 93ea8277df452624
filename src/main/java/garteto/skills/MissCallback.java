/*
 * Finishes the bullet's effect under the name "none" when the action that BulletHitCallback starts
 * after a miss ends.
 */
package garteto.skills;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;
import garteto.bullet.TrailBullet;

class MissCallback implements ActionCallback {
	final BulletHitCallback parent;
	private final TrailBullet bullet;

	MissCallback(BulletHitCallback parent, TrailBullet bullet){
		this.parent=parent;
		this.bullet=bullet;
	}
	
	
	  /*animation ended*/
	@Override
	public void onEvent(int action, ActionEvent event){
		/*tell the bullet he missed*/
		bullet.finishEffect(true,"none");
	}

}
