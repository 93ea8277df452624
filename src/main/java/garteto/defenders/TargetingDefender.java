/*
 * tradeWith receives the one SegmentedEnemy that the implementer is traded against.
 */
package garteto.defenders;

/** A defender that trades itself for one attacker (TargetedBehavior). */
public interface TargetingDefender {
    void tradeWith(garteto.ability.SegmentedEnemy target);
}
