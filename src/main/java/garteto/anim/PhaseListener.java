/*
 * Implementations receive both the animation and the phase, so one listener can serve several
 * animations.
 */
package garteto.anim;

/**
 * Told when a FrameAnimation leaves a frame that has a phase (event) attached.
 */
public interface PhaseListener {
	void onComplete(FrameAnimation animation, AnimationPhase phase);
}
