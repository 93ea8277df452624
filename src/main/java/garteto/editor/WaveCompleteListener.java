/*
 * Timer callback at the end of a wave: it reports a Complete_wave event with the board's view to
 * the game, then asks the BattleScreen to advance the wave.
 */
package garteto.editor;

class WaveCompleteListener implements garteto.utils.TimerCallback {
    
    final BattleScreen owner;
    
    WaveCompleteListener( final BattleScreen screen ) {
        super();
        this.owner = screen;
    }
    
    @Override
    public void onFinished( garteto.utils.PeriodicTimer source ) {
        owner.view.screen.game.dispatchEvent( "Complete_wave", owner.view, null );
        owner.advanceWave();
    }
}
