/*
 * Marks a frame of a FrameAnimation with a name, a listener to call there and a speed value.
 */
package garteto.anim;

public class AnimationPhase
{
	/**
	 * Read only by the three-argument constructor, so a change affects only phases built
	 * afterwards.
	 */
	public static float defaultSpeed = 0.083f;
	
	public String name;
	public float speed;
	public int frame;
	public PhaseListener listener;
	
	public AnimationPhase(int frame, String name, PhaseListener listener)
	{
		this.frame = frame;
		this.name = name;
		this.listener = listener;
		speed = defaultSpeed;
	}
	
	public AnimationPhase(int frame, String name, PhaseListener listener, float speed)
	{
		this.frame = frame;
		this.name = name;
		this.listener = listener;
		this.speed = speed;
	}
}
