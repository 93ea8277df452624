/*
 * Runnable queued by the options dialog that flips the music setting. It reads the current
 * preference, stops or starts a track (the menu track if found, otherwise the game track), stores
 * the opposite value and resumes the current screen.
 */
package garteto.shop;

import com.badlogic.gdx.audio.Music;

class ToggleMusicAction implements Runnable
{
    final OptionsDialog dialog;
    
    ToggleMusicAction(OptionsDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void run()
    {
        Music track;
        
        if(dialog.owner.gameContext.settings.preferences.isMusicEnabled())
        {
            // A "menuMusic" track is used if one is found. Otherwise the code falls back to
            // "gameMusic" through getSound, whose result is used without a null check.
            track = dialog.owner.gameContext.assets.findTrack( "menuMusic" );
            if( track != null )
                track.stop();
            else
            {
                track = dialog.owner.gameContext.assets.getSound( "gameMusic" );
                track.stop();
            }
            
            // Sound is switched off together with music, so this one toggle drives both
            // preferences.
            dialog.owner.gameContext.settings.preferences.setMusic(false);
            dialog.owner.gameContext.settings.preferences.setSound(false);
        }
        else
        {
            track = dialog.owner.gameContext.assets.findTrack( "menuMusic" );
            if( track != null)
            {
                // Looping is set before play so the track starts over when it ends.
                track.setLooping( true );
                track.play();
            }
            else
            {
                track = dialog.owner.gameContext.assets.getSound( "gameMusic" );
                track.setLooping( true );
                track.play();
            }
            
            dialog.owner.gameContext.settings.preferences.setMusic(true);
            dialog.owner.gameContext.settings.preferences.setSound(true);
        }
        
        // Runs after either branch, so the screen resumes whether music was turned on or off.
        dialog.owner.getCurrentScreen().resume();
    }
}
