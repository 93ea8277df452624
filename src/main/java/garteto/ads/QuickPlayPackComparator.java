/*
 * Ranks Tag objects by their numeric id for sorting; compare casts both arguments and hands them
 * to comparePacks, which only ever returns 1 or -1.
 */
package garteto.ads;

import java.util.Comparator;

import garteto.model.Tag;

/**
 * Orders quick-play packs by ascending id. An id not greater than the other's compares as less.
 */
class QuickPlayPackComparator implements Comparator
{
    final CreatureRepository owner;
    
    QuickPlayPackComparator(final CreatureRepository owner) {
        this.owner = owner;
    }
    
    @Override
    public int compare(final Object o, final Object o2) {
        return this.comparePacks((Tag)o, (Tag)o2);
    }
    
    public int comparePacks(final Tag tag, final Tag tag2) {
        // For example, ids 7 and 2 give 1, and ids 2 and 7 give -1.
        if (tag.id > tag2.id) {
            return 1;
        }
        return -1;
    }
}
