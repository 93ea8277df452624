/*
 * Comparator that CreatureRepository.getAttackers passes to Collections.sort to order its cached
 * attacker list. It takes raw Objects and casts them, so it only fits lists that hold Attacker
 * instances.
 */
package garteto.ads;

import java.util.Comparator;

import garteto.model.Attacker;

/**
 * Orders attackers by introPack ascending, then introLevel ascending.
 */
class AttackerComparator implements Comparator
{
    final CreatureRepository owner;
    
    AttackerComparator(final CreatureRepository owner) {
        this.owner = owner;
    }
    
    @Override
    public int compare(final Object o, final Object o2) {
        // Both casts throw ClassCastException if either element is not an Attacker.
        return this.compareAttackers((Attacker)o, (Attacker)o2);
    }
    
    public int compareAttackers(final Attacker attacker, final Attacker attacker2) {
        int n;
        if (attacker.introPack < attacker2.introPack) {
            n = -1;
        }
        else if (attacker.introPack > attacker2.introPack) {
            n = 1;
        }
        else if (attacker.introLevel < attacker2.introLevel) {
            n = -1;
        }
        else {
            // Reached when the packs are equal and the first level is not lower; n stays 0 only
            // when the levels also match.
            n = 0;
            if (attacker.introLevel > attacker2.introLevel) {
                n = 1;
            }
        }
        return n;
    }
}
