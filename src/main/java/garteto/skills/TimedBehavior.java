/*
 * A blocking skill: onResume plays "none" once and sets paused only if unset, and onPause ends the
 * animation and clears paused.
 */
package garteto.skills;

import garteto.editor.BaseLevelScreen;
import garteto.model.Defender;

public class TimedBehavior extends BaseSkill implements garteto.defenders.Blocker {

	public TimedBehavior(Defender host, BaseLevelScreen context) {
		super(host, context);
	}


	@Override
	public void onResume(){
		if(!paused){
			paused=true;
		   playOnce("none");
		}
	}
	
	@Override
	public void onPause(){
		this.playEnd("none", null);
		paused=false;
	}
	
}
