package garteto.skills;

import java.util.Vector;

import garteto.editor.BaseLevelScreen;
import garteto.ability.SegmentedEnemy;
import garteto.model2.Defender;
import garteto.model2.Transform;

public class AttackBehavior extends BaseSkill {
	
	SegmentedEnemy target9=null;
	private float elapsed=0;
	private boolean ready2=true;
	
	public AttackBehavior(Defender host, BaseLevelScreen context){
		super(host,context);
	}
	
	
	@Override
	public void onStop(){
		// Attacks only while animating, off cooldown, and while both host and target still have
		// health.
		if(!animating||!ready2||host.health<=0||target9==null||target9.clearFrameHandlers().health<=0)return;
	    busy=true;
	    // ready2 stays false until update has added up host.cooldown seconds.
	    ready2=false;
		playAnimation("none", new AttackCallback(this));
	}
	
	/**
	 * Starts from the first enemy of the first non-empty group. It switches to any enemy further
	 * left while the current pick is at or right of this skill and still has energy.
	 */
	public void findTarget(){
		target9=null;
		for(int i=0;i<context.levelStage.lanes.size();i++){
			Vector xs=((Transform) context.levelStage.lanes.get(i)).xs;
			if(target9==null&&xs.size()>0)target9 = (SegmentedEnemy) xs.get(0);
			for(int j=0;j<xs.size();j++){
				if(target9.x>((SegmentedEnemy) xs.get(j)).x&&target9.x>=x&&target9.clearFrameHandlers().health>0){
					target9= (SegmentedEnemy) xs.get(j);
				}
			}	
		}
		// The gap is signed, so an enemy behind this skill also passes the range check.
		if(target9!=null&&target9.x-x<=host.height){
			onStop();
		}
		
	}
	
	@Override
	public void update(float delta){
		// No target search runs during cooldown, and elapsed restarts at zero without carrying
		// over the excess.
		if(!ready2){
			elapsed+=delta;
		if(elapsed>=host.width){
			elapsed=0;
			ready2=true;
		}
		}else{
		findTarget();
		}
		super.update(delta);
	}
	
}
