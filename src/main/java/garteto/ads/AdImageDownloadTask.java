/*
 * Background AsyncTask that reads the ad image for a URL from the external ad cache and also
 * fetches the ad icon named by newGamePack into that cache. Back on the UI thread, it queues an
 * AdImageApplier only when a bitmap came back.
 */
package garteto.ads;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import garteto.cache.CacheManager;
import garteto.utils.AppUtils;

class AdImageDownloadTask extends AsyncTask
{
	final AdImageLoader owner;
	String url;

	AdImageDownloadTask(final AdImageLoader owner)
	{
		this.owner = owner;
	}

	@Override
	protected Object doInBackground(final Object... params)
	{
		// The params are the String array built by AdImageStarter; its first element is the URL.
		return this.downloadAdImage((String[]) params);
	}

	@Override
	protected void onPostExecute(final Object param)
	{
		showImage((Bitmap) param);
	}

	protected Bitmap downloadAdImage(final String... url)
	{
		this.url = url[0];

		final String relativePath = "/Android/data/com.taldetor.android.fishguard/.cache/.adcache/";

		final Bitmap cachedAdImage = CacheManager.loadBitmap(this.url, relativePath);

		// Also caches the current ad icon shown on the menu screen
		try
		{
			final String fullPath = relativePath + AppUtils.getFileName("http://games.example/fishguard/images/ad_icon/" + owner.game.gameContext.creatures.config.newGamePack);
			CacheManager.getOrDownloadFile("http://games.example/fishguard/images/ad_icon/" + owner.game.gameContext.creatures.config.newGamePack, fullPath, null);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}

		return cachedAdImage;
	}

	protected void showImage(final Bitmap bitmap)
	{
		// A null result queues nothing.
		if (bitmap != null)
		{
			final AdImageApplier applier = new AdImageApplier(this);
			// Applied later through the game's task queue rather than here.
			owner.game.queueTask(applier);
		}
	}
}
