/*
 * Comparator that CreatureRepository.getDefenders passes to Collections.sort; getUnlockedDefenders
 * then walks that sorted list. It takes raw Objects and casts each one to Defender.
 */
package garteto.ads;

import java.util.Comparator;

import garteto.model.Defender;

/**
 * Orders defenders by introPack ascending, then by introLevel ascending. Equal pairs compare as 0.
 */
class DefenderComparator implements Comparator
{
    final CreatureRepository owner;
    
    DefenderComparator(final CreatureRepository owner) {
        this.owner = owner;
    }
    
    @Override
    public int compare(final Object o, final Object o2) {
        // A non-Defender element makes the cast throw ClassCastException.
        return this.compareDefenders((Defender)o, (Defender)o2);
    }
    
    public int compareDefenders(final Defender defender, final Defender defender2) {
        if (defender.introPack < defender2.introPack) {
            return -1;
        }
        if (defender.introPack > defender2.introPack) {
            return 1;
        }
        // Levels are compared only when the packs are equal, so pack 1 level 9 sorts before pack 2
        // level 1.
        if (defender.introLevel < defender2.introLevel) {
            return -1;
        }
        if (defender.introLevel > defender2.introLevel) {
            return 1;
        }
        return 0;
    }
}
