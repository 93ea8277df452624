/*
 * A per-enemy grabTarget call is paired with one releaseTargets call that takes no argument.
 */
package garteto.defenders;

/** A defender that holds the attackers touching it (BlockSkill). */
public interface SkeletalDefender {
    void grabTarget(garteto.ability.SegmentedEnemy target);
    void releaseTargets();
}
