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
        // waveData.length and the attack timer is idle, the counter resets. Then either the rest
        // delay starts, or, if restDelay is 0 or less, the defend callback runs at once with a
        // null source.
        owner.waveDelay++;
        if ( owner.waveDelay >= owner.waveData.length && !owner.attackTimer.isRunning() ) {
            owner.waveDelay = 0;
            if ( owner.waveData.restDelay > 0 ) {
                owner.attackTimer.setDelay( owner.waveData.restDelay );
                owner.attackTimer.reset();
                owner.attackTimer.start();
            }
            else {
                owner.onDefendTick.onFinished( null );
            }
        }
        else if ( owner.entryIndex < owner.waveData.entries.size() - 1 ) {
            for ( int i = 0; i < owner.waveData.entries.size(); i++ ) {
                final garteto.model2.Node entry = (garteto.model2.Node)owner.waveData.entries.get( i );
                if ( entry.time <= owner.waveDelay && owner.entryIndex < i ) {
                    owner.entryIndex++;
                    owner.spawnEntry( owner.entryIndex );
                }
            }
        }
    }
}
