/*
 * Mutable holder for game-wide configuration: lookup maps by id, content lists, feature switches,
 * cross-promotion text and a coin purchase table. Every collection starts empty, and all fields
 * are public for direct assignment.
 */
package garteto.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameConfig extends Object
{
	public Map settings = new HashMap();
	public Map packsById = new HashMap();
	public List spells = new ArrayList();
	public Map quickPlayPacksById = new HashMap();
	public List tutorialActions = new ArrayList();
	public List boosts = new ArrayList();
	/**
	 * Ads and A/B testing start off, while the shop starts on.
	 */
	public boolean adsEnabled = false;
	public boolean abTestEnabled = false;
	public boolean shopEnabled = true;
	public int paypalApiKey = 1;
	public boolean newGameButtonShown = false;
	/**
	 * The new-game promotion strings start empty rather than null.
	 */
	public String newGameButtonAction = "";
	public String newGamePackage = "";
	public String newGameTitle = "";
	public String newGameIcon = "";
	public String newGamePack = "";
	/**
	 * coinAmounts, coinPrices and skus each hold four entries that line up by index, so index 1
	 * holds 420, 1.99 and option_2.
	 */
	public int[] coinAmounts = { 200, 420, 1100, 4200 };
	public float[] coinPrices = { 0.99F, 1.99F, 4.99F, 9.99F };
	public String[] skus = { "option_1", "option_2", "option_3", "option_4" };
	public Map achievementTypesById = new HashMap();
	public List achievements = new ArrayList();
	public Map achievementsByType = new HashMap();
}
