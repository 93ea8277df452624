package garteto.ads;

import java.util.Comparator;

import garteto.model2.Tag;

/**
 * Orders stages by ascending id. An id not greater than the other's compares as less.
 */
class StageComparator implements Comparator
{
    final CreatureRepository owner;
    
    StageComparator(final CreatureRepository owner) {
        this.owner = owner;
    }
    
    @Override
    public int compare(final Object o, final Object o2) {
        return this.compareStages((Tag)o, (Tag)o2);
    }
    
    public int compareStages(final Tag tag, final Tag tag2) {
        if (tag.id > tag2.id) {
            return 1;
        }
        return -1;
    }
}
