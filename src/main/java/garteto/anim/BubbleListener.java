package garteto.anim;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

//** call back class for handling the bubble disappearance after the finish of animation
class BubbleListener implements ActionCallback
{
    /**
     * this holds the bubble image to make disappear
     */
    final Bubble bubble;
	/**
	 * Ctor
	 * @param target the bubble to remove
	 */
	BubbleListener(Bubble target)
	{
		bubble = target;
	}
	
	/**
	 * this method on the finish of the bubble image animation, making the image disappear
	 */
	@Override
	public void onEvent(int type, ActionEvent event)
	{
		// Any event type removes the bubble. Bubble.remove() returns it to the pool and restores
		// one slot in available.
		bubble.remove();
	}
}
