/*
 * Stores the game's saved settings and progress in one private SharedPreferences file. init
 * creates one editor that every setter shares. Getters read fixed keys with built-in defaults.
 * Setters write through the shared editor and commit at once, so each change is saved
 * synchronously. Per-pack values use keys that end in the pack number.
 */
package garteto.ads;

import android.content.Context;
import android.content.SharedPreferences;

import garteto.utils.GameConfig;

public class GamePreferences {

	/**
	 * Created once by init from preferences and reused by every setter; calling init again
	 * replaces both fields.
	 */
	private SharedPreferences.Editor editor;
	private SharedPreferences preferences;

	public GamePreferences(Context context) {
		init(context);
	}

	public void init(Context context) {
		preferences = context.getSharedPreferences(
				"FishGuardPreferences", Context.MODE_PRIVATE);

		editor = preferences.edit();
	}
	
	public int getProgress(int packNum) {
		return preferences.getInt("preference.current.max.level."
				+ packNum, 0);
	}
	
	public int getLevel(int packNum) {
		return preferences.getInt("preference.current.level." + packNum,
				0);
	}

	/**
	 * Raises the stored maximum only when the new level exceeds it, so getProgress never goes
	 * down, while the current level is always overwritten. Example: with progress 4,
	 * setLevel(pack, 2) keeps 4 and stores 2 as current.
	 */
	public void setLevel(int packNum, int currentLevel) {
		if (currentLevel > getProgress(packNum))
			editor.putInt(
					"preference.current.max.level." + packNum,
					currentLevel).commit();

		editor.putInt("preference.current.level." + packNum,
				currentLevel).commit();
	}

	public boolean isShowPackAnim(int packNum) {
		return preferences.getBoolean(
				"preference.is.show.pack.anim." + packNum, false);
	}

	/**
	 * Pack 1 counts as unlocked; the count stops at the first pack after it not marked shown.
	 */
	public int getUnlockedCount() {
		// Example: flags set for packs 2 and 3 but not 4 give 3, and a flag on pack 5 alone is not
		// counted.
		int count = 1;
		while (isShowPackAnim(count + 1))
			count++;
		return count;
	}

	public void setShowPackAnim(int packNum, boolean value) {

		editor.putBoolean("preference.is.show.pack.anim." + packNum,
				value).commit();
	}

	public int getCurrentLevelPack() {
		return preferences.getInt("preference.current.levelpack", 1);
	}

	public void setCurrentLevelPack(int packNum) {
		editor.putInt("preference.current.levelpack", packNum)
				.commit();
	}

	public String getUserName() {
		return preferences.getString("preference.user.name", null);
	}

	public boolean isSoundEnabled() {
		return preferences.getBoolean("preference.sound", true);
	}

	public void setSound(boolean isSound) {
		editor.putBoolean("preference.sound", isSound);
		editor.commit();
	}

	public boolean isMusicEnabled() {
		return preferences.getBoolean("preference.music", true);
	}

	public void setMusic(boolean isMusic) {
		editor.putBoolean("preference.music", isMusic);
		editor.commit();
	}

	public int getDataVersion() {
		return preferences.getInt("preference.data.version", 1);
	}

	public void setDataVersion(int value) {
		editor.putInt("preference.data.version", value).commit();
	}

	public void setShowRateDialog(boolean value) {
		editor.putBoolean("preference.show.rate.dialog", value)
				.commit();
	}

	public boolean isShowRateDialog() {
		return preferences.getBoolean("preference.show.rate.dialog",
				true);
	}

	public int getVersionCode() {
		return preferences.getInt("preference.version.code", 0);
	}

	public void setVersionCode(int value) {
		editor.putInt("preference.version.code", value).commit();
	}

	public void setAbTestSwitch(boolean isSwitch) {
		editor.putBoolean("preference.ab_test_switch", isSwitch)
				.commit();
	}

	public int getUserCoin() {
		// In debug mode this returns 5000 without reading the stored value; otherwise a fresh
		// install starts with 50.
		if (GameConfig.debugMode)
			return 5000;
		return preferences.getInt("preference.user.coin", 50);
	}

	public void setUserCoin(int count) {
		editor.putInt("preference.user.coin", count).commit();
	}

	public void setImgQuality(int num) {
		editor.putInt("preference.img.quality", num).commit();
	}

	/**
	 * The caller supplies the default, which is returned until setImgQuality stores a value.
	 */
	public int getImgQuality(int def) {
		return preferences.getInt("preference.img.quality", def);
	}
}
