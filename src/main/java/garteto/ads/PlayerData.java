package garteto.ads;

import android.content.Context;

import garteto.model.Dimensions;

/**
 * Keeps the current pack in pack (getCurrentPack), the level within it in level (getCurrentLevel), stars
 * in stars, pearls in pearls and coins in coins of one Dimensions object.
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
		profile.pack = 1;
		profile.level = -1;
		profile.name = preferences.getUserName();
		profile.coins = preferences.getUserCoin();
	}

	public void selectLevel(int level) {
		
		profile.level = level;
	}

	public int getCurrentLevel() {
		
		return profile.level;
	}

	public void selectPack(int pack) {
		
		profile.pack = pack;
	}

	public int getCurrentPack() {
		
		return profile.pack;
	}

	public void setStars(int stars) {
		
		profile.stars = stars;
	}

	public int getStars() {
		
		return profile.stars;
	}

	/**
	 * Only coins are persisted. Pack, level and stars live in memory only.
	 */
	public void setCoins(int count) {
		
		profile.coins = count;
		preferences.setUserCoin(count);
	}

	public int getCoins() {
		
		return profile.coins;
	}

	public Dimensions getProfile() {
		
		return profile;
	}
}
