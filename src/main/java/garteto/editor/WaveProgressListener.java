package garteto.editor;

class WaveProgressListener implements garteto.utils.TimerCallback {
    
    final BattleScreen owner;
    
    WaveProgressListener( final BattleScreen screen ) {
        super();
        this.owner = screen;
    }
    
    @Override
    public void onFinished( garteto.utils.PeriodicTimer source ) {
        // Called once per timer tick, with waveDelay counting ticks. When it reaches
        // waveData.count and the attack timer is idle, the counter resets. Then either the rest
        // delay starts, or, if index is 0 or less, the defend callback runs at once with a
        // null source.
        owner.waveDelay++;
        if ( owner.waveDelay >= owner.waveData.count && !owner.attackTimer.isRunning() ) {
            owner.waveDelay = 0;
            if ( owner.waveData.index > 0 ) {
                owner.attackTimer.setInterval( owner.waveData.index );
                owner.attackTimer.reset();
                owner.attackTimer.resume();
            }
            else {
                owner.onDefendTick.onFinished( null );
            }
        }
        else if ( owner.selectedIndex < owner.waveData.colors.size() - 1 ) {
            for ( int i = 0; i < owner.waveData.colors.size(); i++ ) {
                final garteto.model2.Node entry = (garteto.model2.Node)owner.waveData.colors.get( i );
                if ( entry.x <= owner.waveDelay && owner.selectedIndex < i ) {
                    owner.selectedIndex++;
                    owner.spawnAttacker( owner.selectedIndex );
                }
            }
        }
    }
}
