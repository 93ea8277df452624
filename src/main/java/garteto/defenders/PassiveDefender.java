package garteto.defenders;

/** A defender kept out of the board's target list (ScatterSkill). */
public interface PassiveDefender {
}
