package garteto.model2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameConfig extends Object
{
	/**
	 * Collections start empty and strings start blank, not null.
	 */
	public Map itemsById = new HashMap();
	public Map tiersById = new HashMap();
	public List levels = new ArrayList();
	public Map cache = new HashMap();
	public List events = new ArrayList();
	public List bonuses = new ArrayList();
	public boolean debug = false;
	public boolean soundOn = false;
	public boolean vibrate = true;
	public int version = 1;
	public boolean premium = false;
	public String localeTag = "";
	public String region = "";
	public String currency = "";
	public String storeUrl = "";
	public String supportEmail = "";
	/**
	 * prices, priceValues and optionKeys each hold four entries that line up by index, so index 1
	 * holds 420, 1.99 and option_2.
	 */
	public int[] prices = { 200, 420, 1100, 4200 };
	public float[] priceValues = { 0.99F, 1.99F, 4.99F, 9.99F };
	public String[] optionKeys = { "option_1", "option_2", "option_3", "option_4" };
	public Map lookup = new HashMap();
	public List history = new ArrayList();
	public Map extras = new HashMap();
}
