/*
 * Lets the tween engine read and write an actor's position, rotation, scale, RGB tint or alpha,
 * chosen by a numeric tween type. read and write only cast the target and hand off to
 * readTransform and writeTransform, which must agree on which slot holds which field.
 */
package garteto.ads;

import garteto.scene.Actor;
import garteto.tween.Accessor;

/**
 * Adapts the tween engine to Actor fields; any other target type fails the cast.
 */
public class ActorAccessor implements Accessor {

	@Override
	public int read(Object target, int tweenType, float[] returnValues) {
		Actor actor = (Actor)target;
		return readTransform(actor, tweenType, returnValues);
	}

	@Override
	public void write(Object target, int tweenType, float[] newValues) {
		Actor actor = (Actor)target;
		writeTransform(actor, tweenType, newValues);
	}
	
	// Tween types: 1 position, 2 rotation, 4 alpha, 5 color, 8 scale
	public int readTransform(Actor actor, int tweenType, float[] returnValues) {
		int returnValue;
		// Returns how many slots of returnValues were filled, so the array must hold at least 3
		// for color.
		switch (tweenType) {
		// Position fills x and then y; for example, an actor at (10, 20) gives [10, 20] and a
		// count of 2.
		case 1: returnValues[0] = actor.x;  returnValues[1] = actor.y; returnValue = 2; break;
		case 2: returnValues[0] = actor.rotation; returnValue = 1; break;
		case 8: returnValues[0] = actor.scaleX; returnValues[1] = actor.scaleY; returnValue = 2; break;
		// Type 5 does not include alpha, so tweening the colour leaves opacity alone, and type 4
		// changes only opacity.
		case 5: returnValues[0] = actor.color.r; returnValues[1] = actor.color.g; returnValues[2] = actor.color.b; returnValue = 3; break;
		case 4: returnValues[0] = actor.color.a; returnValue = 1; break;
		// Unknown types trip only with assertions enabled; otherwise -1 is returned.
		default: assert false; returnValue = -1;
		}
		
		return returnValue;
	}
	
	/**
	 * Reads slots in the same order readTransform fills them, so each tweened value lands on its
	 * matching field.
	 */
	public void writeTransform(Actor actor, int tweenType, float[] newValues) {
		switch (tweenType) {
		case 1: actor.x = newValues[0];  actor.y = newValues[1]; break;
		case 2: actor.rotation = newValues[0]; break;
		case 8: actor.scaleX = newValues[0]; actor.scaleY = newValues[1]; break;
		case 5: actor.color.r = newValues[0]; actor.color.g = newValues[1]; actor.color.b = newValues[2]; break;
		case 4: actor.color.a = newValues[0]; break;
		// With assertions disabled, an unknown type leaves the actor unchanged.
		default: assert false; 
		}
	}

}
