package garteto.skills;

import garteto.action.Action;
import garteto.action.ActionCallback;
import garteto.action.ActionEvent;
import garteto.bullet.TrailBullet;
import garteto.model2.Stats;

/**
 * Checks the target on arrival, not at launch. A target that lost its energy meanwhile takes no
 * damage, and the bullet gets a 0.2s kind-4 action ending in MissCallback.
 */
class BulletHitCallback implements ActionCallback{
	final AttackCallback parent;
	private final TrailBullet bullet;
	private final Stats attackEntry;

	BulletHitCallback(AttackCallback parent, TrailBullet bullet, Stats attackEntry){
		this.parent=parent;
		this.bullet=bullet;
		this.attackEntry=attackEntry;
	}
	
	  /*animation ended*/
	@Override
	public void onFinished(int action, ActionEvent event){
			/*check if bullet hit the target*/
			if(parent.owner.target9!=null&&parent.owner.target9.clearFrameHandlers().energy>0){
				bullet.finishEffect(true,"starHitsTheTarget");
				parent.owner.target9.takeDamage(attackEntry,true);
			}else{
				((Action) Action.create(bullet,4,0.2f).delay(0f).attachTo(parent.owner.context.game.game.updatables)).setCallback(new MissCallback(this, bullet));
			 }
	}
}
