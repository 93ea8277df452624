/*
 * Shows the interstitial as soon as it loads, and resumes the game's current screen when the ad is
 * closed or the user leaves the app from it.
 */
package garteto.ads;

import com.google.android.gms.ads.AdListener;

class InterstitialListener extends AdListener
{
	final AdManager manager;

	InterstitialListener(final AdManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onAdLoaded()
	{
		manager.interstitial.show();
	}

	@Override
	public void onAdClosed()
	{
		super.onAdClosed();
		manager.game.getCurrentScreen().resume();
	}

	@Override
	public void onAdLeftApplication()
	{
		super.onAdLeftApplication();
		manager.game.getCurrentScreen().resume();
	}
}
