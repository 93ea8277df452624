/*
 * Builds the banner and interstitial ads with one shared request, and load posts their loading to
 * the UI thread. The interstitial's listener then shows it once loaded and resumes the current
 * screen afterwards.
 */
package garteto.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import garteto.game.GameController;

public class AdManager
{
	GameController game;
	InterstitialAd interstitial;

	AdRequest request;
	AdView banner;

	public AdManager(final GameController game)
	{
		super();
		this.game = game;

		interstitial = new InterstitialAd(this.game.activity);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		request = new AdRequest.Builder().build();

		banner = new AdView(this.game.activity);
		banner.setAdSize(AdSize.BANNER);
		banner.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Set in the constructor, before load, so onAdLoaded can show the interstitial.
		interstitial.setAdListener(new InterstitialListener(this));
	}

	public void load()
	{
		game.runOnUi(new AdLoadRunnable(this));
	}
}
