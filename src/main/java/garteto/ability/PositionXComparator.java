/*
 * Raw Comparator that sorts Creature objects left to right by their x coordinate.
 */
package garteto.ability;

import java.util.Comparator;

import garteto.creature.Creature;

class PositionXComparator implements Comparator
{
    final ShootingEnemy owner;
    
    PositionXComparator(final ShootingEnemy shootingEnemy) {
        super();
        this.owner = shootingEnemy;
    }
    
    @Override
    public int compare(final Object o, final Object o2) {
        // Both arguments are cast to Creature, so any other type throws ClassCastException.
        return this.compareByX((Creature)o, (Creature)o2);
    }
    
    /**
     * Orders creatures by ascending x. Equal x values compare as 0.
     */
    public int compareByX(final Creature creature, final Creature creature2) {
        int n;
        // The comparisons are explicit, so fractional gaps still count; for example, x 1.2 against
        // 1.5 gives -1.
        if (creature.x > creature2.x) {
            n = 1;
        }
        else if (creature.x == creature2.x) {
            n = 0;
        }
        else {
            n = -1;
        }
        return n;
    }
}
