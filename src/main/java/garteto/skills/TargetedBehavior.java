package garteto.skills;

import garteto.ability.SegmentedEnemy;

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
	
	protected TargetedBehavior() {
		super(null,null);
	}

}
