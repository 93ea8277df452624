package garteto.skills;

import garteto.ability.SegmentedEnemy;
import garteto.editor.BaseLevelScreen;
import garteto.model.Defender;

public class TargetedBehavior extends BaseSkill implements garteto.defenders.TargetingDefender{
	
	private SegmentedEnemy tradedTarget;
	@Override
	public void onStop(){
		
	}
	
	/**
	 * Setting a target also drains the target's health and this skill's host health to zero.
	 */
	public void tradeWith(SegmentedEnemy target){
		this.tradedTarget=target;
		this.tradedTarget.getConfig().health=0;
		host.health=0;
	}
	
	public TargetedBehavior(Defender host, BaseLevelScreen context) {
		super(host,context);
	}

}
