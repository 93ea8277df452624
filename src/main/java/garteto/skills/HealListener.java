/*
 * On each action event, builds a fresh heal effect as the HealSkill's currentAttachment, replacing
 * the previous one, and attaches a copy to the given skill.
 */
package garteto.skills;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;
import garteto.model.ActorEffect;

class HealListener implements ActionCallback {
	
	final HealSkill owner;
	private final BaseSkill callback;
	
	HealListener(HealSkill owner, BaseSkill callback){
		this.owner=owner;
		this.callback=callback;
	}
	
	@Override
	public void onEvent(int action, ActionEvent event) {
		owner.currentAttachment=new ActorEffect("actor","heal",owner.context);
		// The cast truncates healEffectDuration, so a duration of 2.9 configures a duration of 2.
		owner.currentAttachment.configure((int)owner.healEffectDuration, 0,false,false,false, "none",0);
	    callback.addAttachment(owner.currentAttachment.copy());
		
	}

}
