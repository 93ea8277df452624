package garteto.defenders;

/** A defender that is never told to shoot (BlowfishSkill, TimedBehavior). */
public interface Blocker {
}
