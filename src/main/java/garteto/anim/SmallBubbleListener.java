package garteto.anim;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

//** call back class for handling the bubble disappearance after the finish of animation
	class SmallBubbleListener implements ActionCallback
	{
	    /**
	     * this holds the bubble image to make disappear
	     */
	    final SmallBubble bubble;
		/**
		 * Ctor
		 * @param target the bubble to return to the pool
		 */
		SmallBubbleListener(SmallBubble target)
		{
			bubble = target;
		}
		
		/**
		 * this method on the finish of the smallBubble image animation, returning the image to the pool and making it disappear
		 */
		@Override
		public void onEvent(int type, ActionEvent event)
		{
	        // Frees and counts here because SmallBubble does not override remove(). Each finished
	        // animation returns exactly one bubble and one slot.
	        SmallBubble.pool.free(bubble);
	        SmallBubble.available++;
			bubble.remove();
		}
	}
