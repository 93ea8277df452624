/*
 * Comparator that CreatureRepository.getProducers passes to Collections.sort; getUnlockedDefenders
 * then walks that sorted list. It takes raw Objects and casts each one to Producer.
 */
package garteto.ads;

import java.util.Comparator;

import garteto.model.Producer;

/**
 * Orders producers by introPack ascending, then by introLevel ascending. Equal pairs compare as 0.
 */
class ProducerComparator implements Comparator
{
    final CreatureRepository owner;
    
    ProducerComparator(final CreatureRepository owner) {
        this.owner = owner;
    }
    
    @Override
    public int compare(final Object o, final Object o2) {
        // A non-Producer element makes the cast throw ClassCastException.
        return this.compareProducers((Producer)o, (Producer)o2);
    }
    
    public int compareProducers(final Producer producer, final Producer producer2) {
        if (producer.introPack < producer2.introPack) {
            return -1;
        }
        if (producer.introPack > producer2.introPack) {
            return 1;
        }
        // Levels are compared only when the packs are equal, so pack 1 level 9 sorts before pack 2
        // level 1.
        if (producer.introLevel < producer2.introLevel) {
            return -1;
        }
        if (producer.introLevel > producer2.introLevel) {
            return 1;
        }
        return 0;
    }
}
