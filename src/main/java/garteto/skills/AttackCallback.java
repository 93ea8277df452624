package garteto.skills;

import garteto.action.Action;
import garteto.anim.AnimationCallback;
import garteto.anim.AnimationPhase;
import garteto.anim.CharacterXmlParser;
import garteto.anim.FrameAnimation;
import garteto.easing.Interpolation;
import garteto.model2.Stats;

class AttackCallback implements AnimationCallback {

	final AttackBehavior owner;
	
	AttackCallback(AttackBehavior owner){
		this.owner=owner;
	}
	
	
		@Override
		public void onAttackDone(FrameAnimation animation, AnimationPhase phase){
			if(owner.target9!=null){
				if(owner.target9.clearFrameHandlers()!=null&&owner.target9.clearFrameHandlers().energy>0){
				owner.setTarget(owner.target9);
				Stats attackEntry = (Stats)owner.host.game.get(0);
				final garteto.bullet.TrailBullet b=new garteto.bullet.TrailBullet("attackerBullet"+attackEntry.name, attackEntry,owner.context);
				// Starts at the first layer's mouth point, moved down by half the bullet height so
				// the bullet is centred on it.
				b.place(owner.x+((CharacterXmlParser)owner.layers.get(0)).getMouthPoint().a, owner.y+((CharacterXmlParser)owner.layers.get(0)).getMouthPoint().b-b.height/2);
				owner.context.levelStage.addRenderable(b);
				float delta = ((owner.target9.x-owner.x)*(owner.target9.x-owner.x)+(owner.target9.y-owner.y)*(owner.target9.y-owner.y));
				float distance = (float) Math.sqrt(delta);
				float timeToFull = 0.2f;
				int rangeToFull = 100;
				// Flight time grows 0.2s for every 100 units beyond 50. At distance 250 it is
				// 0.4s; 50 or less falls back to 0.05s.
				float elapsed = ((distance-50)/rangeToFull*timeToFull);
				if(elapsed<=0)elapsed=0.05f;
				 float macro=elapsed;
				 ((Action) Action.create(b,1,macro).target(owner.target9.x-owner.target9.width/2, owner.target9.y).setInterpolation(Interpolation.smooth).setCallback(new BulletHitCallback(this,b,attackEntry))).attachTo(owner.context.game.game.updatables);
				}
			
			}
			owner.playEnd("none", null);
			
		}
	}
