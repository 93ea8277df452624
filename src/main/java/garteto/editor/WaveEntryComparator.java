package garteto.editor;

import java.util.Comparator;

class WaveEntryComparator implements Comparator< garteto.model.Node > {
    
    final BattleScreen owner;
    
    WaveEntryComparator( final BattleScreen screen ) {
        super();
        this.owner = screen;
    }
    
    @Override
    public int compare( garteto.model.Node s1, garteto.model.Node s2 ) {
        return compareEntries( s1, s2 );
    }
    
    public int compareEntries( garteto.model.Node s1, garteto.model.Node s2 ) {
        // Ascending by time. Equal times compare equal, so the sort keeps their order.
        return Integer.compare( s1.waitTime, s2.waitTime );
    }
    
}
