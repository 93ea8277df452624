package garteto.skills;

import garteto.ability.SegmentedEnemy;
import garteto.editor.BaseLevelScreen;
import garteto.model2.Defender;

public class TargetedBehavior extends BaseSkill implements garteto.defenders.TargetingDefender{
	
	private SegmentedEnemy target8;
	@Override
	public void onStop(){
		
	}
	
	/**
	 * Setting a target also drains the target's energy and this skill's host energy to zero.
	 */
	public void setTarget2(SegmentedEnemy target){
		this.target8=target;
		this.target8.clearFrameHandlers().health=0;
		host.health=0;
	}
	
	public TargetedBehavior(Defender host, BaseLevelScreen context) {
		super(host,context);
	}

}
