/*
 * When the attack animation phase completes, fires a bullet if the owner's target still has
 * health. The bullet is a TrailBullet built from the host's first bullet stats and placed at the
 * first layer's mouth point. It is then tweened to the target, with BulletHitCallback on arrival.
 * The owner plays its end animation in every case.
 */
package garteto.skills;

import garteto.tween.Action;
import garteto.anim.PhaseListener;
import garteto.anim.AnimationPhase;
import garteto.anim.CharacterXmlParser;
import garteto.anim.FrameAnimation;
import garteto.easing.Ease;
import garteto.model.Stats;

class AttackCallback implements PhaseListener {

	final AttackBehavior owner;
	
	AttackCallback(AttackBehavior owner){
		this.owner=owner;
	}
	
	
		@Override
		public void onComplete(FrameAnimation animation, AnimationPhase phase){
			if(owner.attackTarget!=null){
				if(owner.attackTarget.getConfig()!=null&&owner.attackTarget.getConfig().health>0){
				owner.setTarget(owner.attackTarget);
				Stats attackEntry = owner.host.bullets.get(0);
				final garteto.bullet.TrailBullet bullet=new garteto.bullet.TrailBullet("attackerBullet"+attackEntry.name, attackEntry,owner.context);
				bullet.place(owner.x+((CharacterXmlParser)owner.layers.get(0)).getMouthPoint().x, owner.y+((CharacterXmlParser)owner.layers.get(0)).getMouthPoint().y-bullet.height/2);
				owner.context.levelStage.addActor(bullet);
				float distanceSquared = ((owner.attackTarget.x-owner.x)*(owner.attackTarget.x-owner.x)+(owner.attackTarget.y-owner.y)*(owner.attackTarget.y-owner.y));
				float distance = (float) Math.sqrt(distanceSquared);
				float timeToFull = 0.2f;
				int rangeToFull = 100;
				// 0.2 s per 100 units past the first 50: distance 250 gives 0.4 s; 50 or less
				// gives 0.05 s.
				float elapsed = ((distance-50)/rangeToFull*timeToFull);
				if(elapsed<=0)elapsed=0.05f;
				 float duration=elapsed;
				 Action.to(bullet,1,duration).target(owner.attackTarget.x-owner.attackTarget.width/2, owner.attackTarget.y).ease(Ease.SMOOTH).setCallback(new BulletHitCallback(this,bullet,attackEntry)).start(owner.context.screen.game.ticker);
				}
			
			}
			owner.playEnd("none", null);
			
		}
	}
