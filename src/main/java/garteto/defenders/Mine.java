package garteto.defenders;

/** A defender that hurts the attackers it touches and is not shocked (ScatterSkill). */
public interface Mine {
}
