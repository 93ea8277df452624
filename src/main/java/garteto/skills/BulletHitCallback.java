package garteto.skills;

import garteto.tween.Action;
import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;
import garteto.bullet.TrailBullet;
import garteto.model.Stats;

/**
 * Checks the target on arrival, not at launch. A target that lost its health meanwhile takes no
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
	public void onEvent(int action, ActionEvent event){
			/*check if bullet hit the target*/
			if(parent.owner.attackTarget!=null&&parent.owner.attackTarget.getConfig().health>0){
				bullet.finishEffect(true,"starHitsTheTarget");
				parent.owner.attackTarget.takeDamage(attackEntry,true);
			}else{
				Action.to(bullet,4,0.2f).delay(0f).start(parent.owner.context.screen.game.ticker).setCallback(new MissCallback(this, bullet));
			 }
	}
}
