/*
 * Exposes range, column and busy state alongside useSpecial, which takes any Creature rather than
 * a SegmentedEnemy.
 */
package garteto.defenders;

/** A defender with a special move against a near attacker (SpecialSkill). */
public interface SpecialDefender {
    float getSpecialRange();
    int getColumn();
    boolean isUsingSpecial();
    void useSpecial(garteto.creature.Creature target);
}
