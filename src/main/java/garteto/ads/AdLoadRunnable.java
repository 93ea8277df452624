/*
 * Posted by AdManager.load to the UI thread; loads banner and interstitial with one shared
 * request.
 */
package garteto.ads;

class AdLoadRunnable implements Runnable
{
	final AdManager manager;

	AdLoadRunnable(final AdManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void run()
	{
		manager.banner.loadAd(manager.request);
		manager.interstitial.loadAd(manager.request);
	}
}
