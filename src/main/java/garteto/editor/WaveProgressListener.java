package garteto.editor;

class WaveProgressListener implements garteto.utils.TimerCallback {
    
    final BattleScreen owner;
    
    WaveProgressListener( final BattleScreen screen ) {
        super();
        this.owner = screen;
    }
    
    @Override
    public void onFinished( garteto.utils.PeriodicTimer source ) {
        // Called once per timer tick, with waveTime counting ticks. When it reaches
        // waveData.count and the rest timer is idle, the counter resets. Then either the rest
        // delay starts, or, if index is 0 or less, the completion callback runs at once with a
        // null source.
        owner.waveTime++;
        if ( owner.waveTime >= owner.waveData.duration && !owner.restTimer.isRunning() ) {
            owner.waveTime = 0;
            if ( owner.waveData.waitTime > 0 ) {
                owner.restTimer.setInterval( owner.waveData.waitTime );
                owner.restTimer.reset();
                owner.restTimer.resume();
            }
            else {
                owner.onWaveComplete.onFinished( null );
            }
        }
        else if ( owner.spawnIndex < owner.waveData.entries.size() - 1 ) {
            for ( int i = 0; i < owner.waveData.entries.size(); i++ ) {
                final garteto.model.Node entry = (garteto.model.Node)owner.waveData.entries.get( i );
                if ( entry.waitTime <= owner.waveTime && owner.spawnIndex < i ) {
                    owner.spawnIndex++;
                    owner.spawnAttacker( owner.spawnIndex );
                }
            }
        }
    }
}
