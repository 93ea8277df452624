/*
 * Set by parseSequence as an end phase's listener. On completion it jumps the character to the
 * stored loop frame and ignores the phase it is given.
 */
package garteto.anim;

class LoopPhaseListener implements PhaseListener
{
	private final AnimationPhase phase;
	
	final CharacterXmlParser character;
	
	LoopPhaseListener(CharacterXmlParser character, AnimationPhase loop)
	{
		this.character = character;
		phase = loop;
	}

	@Override
	public void onComplete(FrameAnimation animation, AnimationPhase phase)
	{
        character.setFrame(this.phase.frame);
	}
}
