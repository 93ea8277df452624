/*
 * Main menu button handler that sends an Android VIEW intent for a fixed web address through the
 * game activity.
 */
package garteto.editor;

import android.content.Intent;
import android.net.Uri;

class FacebookLinkListener implements garteto.ui.ButtonListener {
    
    final MainMenuScreen owner;
    
    FacebookLinkListener( final MainMenuScreen screen ) {
        super();
        this.owner = screen;
    }
    
    @Override
    public void onClick( garteto.ui.ButtonActor button ) {
        Intent browserIntent = new Intent( "android.intent.action.VIEW", Uri.parse( "http://www.facebook.example/sample-page" ) );
        // Any exception from startActivity, such as no app able to handle the intent, is printed
        // and swallowed, so the tap then does nothing.
        try {
            owner.screen.game.activity.startActivity( browserIntent );
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
