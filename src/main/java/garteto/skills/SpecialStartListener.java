/*
 * Runs when the special animation completes. It starts the end animation with no listener,
 * disables the skill through setEnabled(false), and then hangs SpecialEndListener on the first
 * layer's active animation so the end-of-special step runs when that animation finishes.
 */
package garteto.skills;

import garteto.anim.CharacterXmlParser;
import garteto.anim.AnimationPhase;
import garteto.anim.FrameAnimation;
import garteto.anim.PhaseListener;

class SpecialStartListener implements PhaseListener
{
  final SpecialSkill owner;

  SpecialStartListener( SpecialSkill owner )
  {
    this.owner = owner;
  }

  @Override
  public void onComplete( FrameAnimation who , AnimationPhase type )
  {
    owner.playEnd( "none" , null );
    owner.setEnabled( false );
    // With no active animation on the first layer, no SpecialEndListener is attached.
    if ( ( ( CharacterXmlParser ) owner.layers.get( 0 ) ).getActiveAnimation() != null )
      ( ( ( CharacterXmlParser ) owner.layers.get( 0 ) ).getActiveAnimation() ).listener = new SpecialEndListener( this );
  }
}
