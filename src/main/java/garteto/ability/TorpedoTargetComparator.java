package garteto.ability;

import java.util.Comparator;

import garteto.creature.Creature;

class TorpedoTargetComparator implements Comparator {

    final ShootAbility owner;

    TorpedoTargetComparator(ShootAbility owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object object, Object object2) {
        return this.compareByPosition((Creature) object, (Creature) object2);
    }

    /**
     * Orders by descending x: 100 against 300 returns 1, so 300 comes first.
     */
    public int compareByPosition(Creature o1, Creature o2) {
        return o1.x < o2.x ? 1 : -1;
    }
}
