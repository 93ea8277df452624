/*
 * On the UI thread, creates and executes a fresh AdImageDownloadTask per URL, since an AsyncTask
 * instance executes only once.
 */
package garteto.ads;

class AdImageStarter implements Runnable
{
	final AdImageLoader owner;
	private final String url;

	AdImageStarter(final AdImageLoader owner, final String url)
	{
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void run()
	{
		final AdImageDownloadTask downloadTask = new AdImageDownloadTask(owner);
		downloadTask.execute(new String[]{url});
	}
}
