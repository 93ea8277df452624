package garteto.ads;

import garteto.game.EditorScreen;

public class AdImageLoader
{
	EditorScreen screen = null;

	public AdImageLoader(EditorScreen screen)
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
