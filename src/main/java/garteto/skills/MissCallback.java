package garteto.skills;

import garteto.action.ActionCallback;
import garteto.action.ActionEvent;
import garteto.bullet.TrailBullet;

/**
 * Ends a missed bullet with the "none" effect once its 0.2s miss action finishes.
 */
class MissCallback implements ActionCallback {
	final BulletHitCallback parent;
	private final TrailBullet bullet;

	MissCallback(BulletHitCallback parent, TrailBullet bullet){
		this.parent=parent;
		this.bullet=bullet;
	}
	
	
	  /*animation ended*/
	@Override
	public void onFinished(int action, ActionEvent event){
		/*tell the bullet he missed*/
		bullet.finishEffect(true,"none");
	}

}
