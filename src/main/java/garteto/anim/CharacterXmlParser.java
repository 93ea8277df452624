/*
 * A FrameAnimation that is filled from SAX attributes: mouth and hint points, a body layer, and
 * named frame ranges. For each range, parseAnimation builds start and end phases, plus an optional
 * loop phase, and registers them as frame events. When a loop is given, reaching the end phase
 * jumps back to the loop frame. The getters expose the same phase objects under creature and
 * bullet roles, and getActiveAnimation picks the nearest "...end" phase still ahead.
 */
package garteto.anim;

import java.util.ArrayList;

import garteto.utils.GameConfig;
import org.xml.sax.Attributes;

public class CharacterXmlParser extends FrameAnimation
{
	private com.badlogic.gdx.math.Vector2 mouthPoint = new com.badlogic.gdx.math.Vector2();
	private com.badlogic.gdx.math.Vector2 hintPoint = new com.badlogic.gdx.math.Vector2();
	private int bodyLayer;
	/** Phases read from the creature's keyframe file (swim, attack, die, special, specialtoswim, start). */
	protected AnimationPhase swimStart, swimLoop, swimEnd, attackStart, attackEnd, dieStart, dieEnd;
	protected AnimationPhase specialStart, specialEnd, specialLoop, specialToSwimStart, specialToSwimEnd;
	protected AnimationPhase startAnimStart, startAnimEnd;
	
	public CharacterXmlParser(String resourcePath, ArrayList atlases) {
		super(resourcePath, atlases);
	}
	
	public void parseMouth(Attributes attr) 
	{
		if (mouthPoint == null) 
            mouthPoint = new com.badlogic.gdx.math.Vector2();
        if(GameConfig.verbose) {
            // Scale is applied at parse time, so later scale changes leave the point as it is.
            // Example: mouthX 50, scaleX 2, originalWidth 64 gives 36 here and 100 in the other
            // branch.
            mouthPoint.x = Float.parseFloat(attr.getValue("mouthX")) * scaleX - currentRegion.originalWidth;
            mouthPoint.y = Float.parseFloat(attr.getValue("mouthY")) * scaleY - currentRegion.originalHeight;
        }
        else {
            mouthPoint.x = Float.parseFloat(attr.getValue("mouthX")) * scaleX;
            mouthPoint.y = Float.parseFloat(attr.getValue("mouthY")) * scaleY;
        }
	}
	
	public void parseHint(Attributes attr) 
	{
		if (hintPoint == null) 
            hintPoint = new com.badlogic.gdx.math.Vector2();
		hintPoint.x = Float.parseFloat(attr.getValue("hintX")) * scaleX;
		hintPoint.y = Float.parseFloat(attr.getValue("hintY")) * scaleY;
	}

	public void parseBodyLayer(Attributes attr) 
	{
		// A missing or non-numeric attribute throws NumberFormatException.
		this.bodyLayer = Integer.valueOf(attr.getValue("bodyLayer"));
	}	
	
	public void parseAnimation(Attributes attr)
	{
		// This one listener is shared by every phase of the element; only the end phase's listener
		// is replaced, and only when a loop is given.
		PhaseListener listener = new EmptyPhaseListener(this);
		// A missing name throws at equals(); names that match no branch are ignored.
		String name = attr.getValue("name");
		
		// Each name keeps its fps in its own inherited speed field. Without an fps attribute, that
		// field keeps its previous value.
		if (name.equals("swim")) {
			if(attr.getValue("fps") != null)
				swimSpeed = parseFps(String.valueOf(attr.getValue("fps")));
			swimStart = new AnimationPhase(0, "", listener, swimSpeed);
			// Only the start phase carries the fps-derived speed; the end and loop phases take
			// defaultSpeed.
			swimLoop = new AnimationPhase(0, "", listener);
			swimEnd = new AnimationPhase(0, "", listener);
			parseSequence(attr, swimStart, swimEnd, swimLoop, "swim");			
		}
		else if (name.equals("attack")) {
			if(attr.getValue("fps") != null)
				attackSpeed = parseFps(String.valueOf(attr.getValue("fps")));
			attackStart = new AnimationPhase(0, "", listener, attackSpeed);
			attackEnd = new AnimationPhase(0, "", listener);
			parseSequence(attr, attackStart, attackEnd, null, "attack");			
		}		
		else if (name.equals("die")) {
			if(attr.getValue("fps") != null)
				dieSpeed = parseFps(String.valueOf(attr.getValue("fps")));
			dieStart = new AnimationPhase(0, "", listener, dieSpeed);
			dieEnd = new AnimationPhase(0, "", listener);
			parseSequence(attr, dieStart, dieEnd, null, "die");
		}
		else if (name.equals("special")) {
			if(attr.getValue("fps") != null)
				specialSpeed = parseFps(String.valueOf(attr.getValue("fps")));
			specialStart = new AnimationPhase(0, "", listener, specialSpeed);
			specialEnd = new AnimationPhase(0, "", listener);
			specialLoop = new AnimationPhase(0, "", listener);
			parseSequence(attr, specialStart, specialEnd, specialLoop, "special");			
		}	
		else if (name.equals("specialtoswim")) {
			if(attr.getValue("fps") != null)
				specialToSwimSpeed = parseFps(String.valueOf(attr.getValue("fps")));
			specialToSwimStart = new AnimationPhase(0, "", listener, specialToSwimSpeed);
			specialToSwimEnd = new AnimationPhase(0, "", listener);
			parseSequence(attr, specialToSwimStart, specialToSwimEnd, null, "specialtoswim");			
		}
		else if (name.equals("start"))
		{
			startAnimStart = new AnimationPhase(0, "", listener);
			startAnimEnd = new AnimationPhase(0, "", listener);
			parseSequence(attr, startAnimStart, startAnimEnd, null, "start");
		}
	}
	
	protected float parseFps(String fps) {
		// Strips every "x" and divides 0.166 by the rest, e.g. "2x" gives 0.083. The division is
		// in float, so "0" yields Infinity, while non-numeric text throws NumberFormatException.
		return 0.166f/Integer.valueOf(fps.replace("x", ""));
	}	
	
	protected void parseSequence(Attributes attr, AnimationPhase start, AnimationPhase end,  AnimationPhase loop, String prefix) 
	{
		// The start and end attributes are required. Names such as "swimend" are what
		// getActiveAnimation matches by suffix.
		start.frame = Integer.parseInt(attr.getValue("start"));
		start.name = prefix + "start";		
		end.frame = Integer.parseInt(attr.getValue("end"));
		end.name = prefix + "end";		
		this.addEvent(start);
		this.addEvent(end);
		
		if (attr.getValue("loop") != null) {
			loop.frame = Integer.parseInt(attr.getValue("loop"));
			loop.name = prefix + "loop";
			// The texts are compared as strings, so "05" and "5" differ. When they are equal, no
			// separate loop event is added, but the end phase still jumps to that frame.
			if (!attr.getValue("loop").equals(attr.getValue("start")))
				this.addEvent(loop);
			end.listener = new LoopPhaseListener(this, loop);
		}		
	}

	/**
	 * Returns the stored vector itself, so a caller that changes it changes the parser's point.
	 */
	public com.badlogic.gdx.math.Vector2 getMouthPoint() 
	{
		return mouthPoint;
	}

	// Creature's frame handles: walk 2/3, special 4/5, special-to-swim 6/7, attack 8/9, die 10/11, held special loop 12.
	public AnimationPhase getStartPhase() { return swimStart; }
	public AnimationPhase getStartDonePhase() { return swimEnd; }
	public AnimationPhase getActionPhase() { return specialStart; }
	public AnimationPhase getActionDonePhase() { return specialEnd; }
	public AnimationPhase getEndPhase() { return specialToSwimStart; }
	public AnimationPhase getEndDonePhase() { return specialToSwimEnd; }
	public AnimationPhase getLoopPhase() { return attackStart; }
	public AnimationPhase getLoopDonePhase() { return attackEnd; }
	public AnimationPhase getDeathPhase() { return dieStart; }
	public AnimationPhase getDeathDonePhase() { return dieEnd; }
	public AnimationPhase getFinalPhase() { return specialLoop; }

	/** The end phase of the sequence playing now: the first "...end" phase at or after the frame. */
	public AnimationPhase getActiveAnimation() {
		// Example: at frameIndex 7, with end phases at 5, 9 and 12, this returns the one at 9. It
		// returns null once past every end, and keeps the first one seen on a tie.
		AnimationPhase found = null;
		for (Object o : frameEvents.values()) {
			AnimationPhase phase = (AnimationPhase) o;
			if (phase.name.endsWith("end") && phase.frame >= frameIndex && (found == null || phase.frame < found.frame))
				found = phase;
		}
		return found;
	}
	// A bullet's phases: launch (start), flight (swim) and hit (die).
	public AnimationPhase getLaunch() { return startAnimStart; }
	public AnimationPhase getLaunchEnd() { return startAnimEnd; }
	public AnimationPhase getFlight() { return swimStart; }
	public AnimationPhase getHit() { return dieStart; }
	public AnimationPhase getHitEnd() { return dieEnd; }

}
