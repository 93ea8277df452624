package garteto.anim;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

//** call back class for handling the popup image disappearance after the finish of animation
class RewardPopupListener implements ActionCallback
{
    /**
     * holds the popup image to make disappear
     */
	final RewardPopup popup;
	/**
	 * Ctor
	 * @param popup the popup to finish
	 */
	RewardPopupListener(RewardPopup popup)
	{
		this.popup = popup;
	}
	
	/**
	 * this method on the finish of the popup image animation, making the image disappear (also from animation update list)
	 */
	@Override
	public void onEvent(int type, ActionEvent event)
	{
		// The event type is ignored, so any event from the sequence finishes the popup. A null
		// popup passed to the constructor is skipped.
		if(popup != null)
			popup.finish();
	}
}
