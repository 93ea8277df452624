/*
 * Orders creatures for Shooter.findTarget by descending x, so the rightmost comes first.
 */
package garteto.ability;

import java.util.Comparator;

import garteto.creature.Creature;

class ShooterTargetComparator implements Comparator {

    final Shooter owner;

    ShooterTargetComparator(Shooter owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object object, Object object2) {
        // Both arguments are cast to Creature, so a list holding anything else throws
        // ClassCastException during the sort.
        return this.compareByPosition((Creature) object, (Creature) object2);
    }

    /**
     * Descending x: 100 against 300 returns 1, so 300 comes first; equal x returns 0.
     */
    public int compareByPosition(Creature o1, Creature o2) {
        return Float.compare(o2.x, o1.x);
    }
}
