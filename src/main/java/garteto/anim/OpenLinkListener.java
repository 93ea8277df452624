/*
 * On bubble click, opens the configured newGameButtonAction URI through an Android ACTION_VIEW
 * intent on the game's activity. A failure in startActivity, such as no app to handle the intent,
 * is printed and swallowed.
 */
package garteto.anim;

import android.content.Intent;
import android.net.Uri;

import garteto.ui.ButtonActor;

class OpenLinkListener implements garteto.ui.ButtonListener
{

	final AdScreen screen;
	OpenLinkListener(AdScreen screen)
	{
		this.screen = screen;
	}
	@Override
	public void onClick(ButtonActor button)
	{
		// Uri.parse runs outside the try, so only startActivity failures are caught.
		Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( screen.screen.screen.game.gameContext.creatures.config.newGameButtonAction ) );
		try {
			screen.screen.screen.game.activity.startActivity( browse );
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
