/*
 * Once AdScreenListener's delay elapses, sets the paused icon animation back to frame 0.
 */
package garteto.anim;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class DelayedHideListener implements ActionCallback
{
	final AdScreenListener owner;
    private final FrameAnimation animation;
	DelayedHideListener(AdScreenListener owner, FrameAnimation animation)
	{
		this.owner = owner;
        this.animation = animation;
	}
	
	@Override
	public void onEvent(int type, ActionEvent event) {
        animation.setFrame(0);
	}

}
