/*
 * Connects a PeriodicTimer to BattleScreen.endLevel: the timer's completion is the only trigger,
 * and the flag passed is always true.
 */
package garteto.editor;

class LevelWonListener implements garteto.utils.TimerCallback {
    
    final BattleScreen owner;
    
    LevelWonListener( final BattleScreen screen ) {
        super();
        this.owner = screen;
    }
    
    @Override
    public void onFinished( garteto.utils.PeriodicTimer source ) {
        // When this timer finishes, the level ends with true.
        owner.endLevel( true );
    }
}
