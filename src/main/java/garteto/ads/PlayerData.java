package garteto.ads;

import android.content.Context;

import garteto.model.Dimensions;

/**
 * Keeps the current pack in x (getCurrentPack), the level within it in y (getCurrentLevel), stars
 * in depth, pearls in pearls and coins in height of one Dimensions object.
 */
public class PlayerData {

	private Context context;
	private Dimensions profile;
	
	public GamePreferences preferences;

	public PlayerData(Context context) {
		
		this.context = context;
		init();
	}

	private void init() {
		
		preferences = new GamePreferences(context);
		profile = new Dimensions();
		// Starts at pack 1 and level -1 until the setters run.
		profile.x = 1;
		profile.y = -1;
		profile.name = preferences.getUserName();
		profile.height = preferences.getUserCoin();
	}

	public void selectLevel(int level) {
		
		profile.y = level;
	}

	public int getCurrentLevel() {
		
		return profile.y;
	}

	public void selectPack(int pack) {
		
		profile.x = pack;
	}

	public int getCurrentPack() {
		
		return profile.x;
	}

	public void setStars(int stars) {
		
		profile.depth = stars;
	}

	public int getStars() {
		
		return profile.depth;
	}

	/**
	 * Only coins are persisted. Pack, level and stars live in memory only.
	 */
	public void setCoins(int count) {
		
		profile.height = count;
		preferences.setUserCoin(count);
	}

	public int getCoins() {
		
		return profile.height;
	}

	public Dimensions getProfile() {
		
		return profile;
	}
}
