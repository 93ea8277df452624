/*
 * Starts an ad image download for a URL by posting an AdImageStarter to the activity's UI thread.
 */
package garteto.ads;

import garteto.game.GameController;

public class AdImageLoader
{
	GameController game = null;

	public AdImageLoader(GameController game)
	{
		super();
		this.game = game;
	}

	public void loadImage(String url)
	{
		game.activity.runOnUiThread(new AdImageStarter(this, url));
	}
}
