package garteto.skills;

import java.util.Vector;

import garteto.editor.BaseLevelScreen;
import garteto.ability.SegmentedEnemy;
import garteto.model.Defender;
import garteto.model.Transform;

public class AttackBehavior extends BaseSkill {
	
	SegmentedEnemy attackTarget=null;
	private float elapsed=0;
	private boolean attackReady=true;
	
	public AttackBehavior(Defender host, BaseLevelScreen context){
		super(host,context);
	}
	
	
	@Override
	public void onStop(){
		// Attacks only while animating, off cooldown, and while both host and target still have
		// health.
		if(!animating||!attackReady||host.health<=0||attackTarget==null||attackTarget.getConfig().health<=0)return;
	    busy=true;
	    // attackReady stays false until update has added up host.attackSpeed seconds.
	    attackReady=false;
		playAnimation("none", new AttackCallback(this));
	}
	
	/**
	 * Starts from the first enemy of the first non-empty group. It switches to any enemy further
	 * left while the current pick is at or right of this skill and still has health.
	 */
	public void findTarget(){
		attackTarget=null;
		for(int i=0;i<context.levelStage.lanes.size();i++){
			Vector xs=((Transform) context.levelStage.lanes.get(i)).attackers;
			if(attackTarget==null&&xs.size()>0)attackTarget = (SegmentedEnemy) xs.get(0);
			for(int j=0;j<xs.size();j++){
				if(attackTarget.x>((SegmentedEnemy) xs.get(j)).x&&attackTarget.x>=x&&attackTarget.getConfig().health>0){
					attackTarget= (SegmentedEnemy) xs.get(j);
				}
			}	
		}
		// The gap is signed, so an enemy behind this skill also passes the range check.
		if(attackTarget!=null&&attackTarget.x-x<=host.attackRange){
			onStop();
		}
		
	}
	
	@Override
	public void update(float delta){
		// No target search runs during cooldown, and elapsed restarts at zero without carrying
		// over the excess.
		if(!attackReady){
			elapsed+=delta;
		if(elapsed>=host.attackSpeed){
			elapsed=0;
			attackReady=true;
		}
		}else{
		findTarget();
		}
		super.update(delta);
	}
	
}
