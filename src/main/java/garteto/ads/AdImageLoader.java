package garteto.ads;

import garteto.game.GameController;

public class AdImageLoader
{
	GameController screen = null;

	public AdImageLoader(GameController screen)
	{
		super();
		this.screen = screen;
	}

	public void loadImage(String url)
	{
		// Hops to the UI thread, where the download task is started.
		screen.activity.runOnUiThread(new AdImageStarter(this, url));
	}
}
