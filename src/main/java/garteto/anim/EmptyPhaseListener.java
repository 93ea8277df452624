/*
 * Does nothing; parseAnimation gives it to parsed phases until a loop replaces the end phase's
 * listener.
 */
package garteto.anim;

class EmptyPhaseListener implements PhaseListener
{
	final CharacterXmlParser character;
	
	EmptyPhaseListener(CharacterXmlParser character)
	{
		this.character = character;
	}

	@Override
	public void onComplete(FrameAnimation animation, AnimationPhase phase)
	{
	}	
}
