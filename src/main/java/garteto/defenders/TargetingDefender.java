package garteto.defenders;

/** A defender that trades itself for one attacker (TargetedBehavior). */
public interface TargetingDefender {
    void setTarget2(garteto.ability.SegmentedEnemy target);
}
