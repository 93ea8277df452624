/*
 * The single callback, startEating, hands the implementer the enemy it is to consume.
 */
package garteto.defenders;

/** A defender that eats the attacker in front of it (EatSkill). */
public interface EaterDefender {
    void startEating(garteto.ability.SegmentedEnemy target);
}
