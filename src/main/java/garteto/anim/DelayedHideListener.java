package garteto.anim;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class DelayedHideListener implements ActionCallback
{
	final AdScreenListener owner;
    private final FrameAnimation action;
	DelayedHideListener(AdScreenListener owner, FrameAnimation action)
	{
		this.owner = owner;
        this.action = action;
	}
	
	@Override
	public void onEvent(int type, ActionEvent event) {
        // Rewinds the stopped icon to its first frame; owner is stored but not read here.
        action.setFrame(0);
	}

}
