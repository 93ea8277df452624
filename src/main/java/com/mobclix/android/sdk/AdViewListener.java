package com.mobclix.android.sdk;

/**
 * @brief Interface for receiving events related to ads.
 */
public interface AdViewListener {
	/** Called when an ad is about to display on screen. */
	public void onAdStart       ( AdController adController );

	/** Called when an ad is about to move off screen. */
	public void onAdEnd         ( AdController adController );
	
	/** Called when the adController fails to get an ad.
	 *	@param	reason	Reason for failure 
	 */
	public void onAdFailed      ( AdController adController, int reason );

	/** Called when an ad is blocked.
	 *	@param	reason	Reason for blocked ad
	 */
	public boolean onAdBlocked  ( AdController adController, int reason );

    /** Called when ad text is available.
     *  @param  text Text of the ad.
     */
	public void onAdText( AdController adController, String text);
	
    /** Called to get a keyword from the listener.
     *  @return Keyword string from the listener.
     */
    public String   getKeyword();

    /** Called to get a search query string from the listener.
     *  @return Query string from the listener.
     */
	public String getQuery();
}
