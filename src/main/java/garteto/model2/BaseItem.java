package garteto.model2;

import java.util.Map;

public abstract class BaseItem
{
	public int code;
	public String key;
	public String caption;
	public float health;
	public int rank;
	public float scale;
	/**
	 * attributes and group start null, and minLevel and maxLevel start at 0.
	 */
	public Map<String, String> attributes = null;
	public String group = null;
	public int minLevel = 0;
	public int maxLevel = 0;
}
