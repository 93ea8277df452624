package garteto.model;

import java.util.Map;

public abstract class BaseItem
{
	public int id;
	public String name;
	public String description;
	public float health;
	public int textureId;
	public float scale;
	/**
	 * attributes and lifeText start null, and introLevel and introPack start at 0.
	 */
	public Map<String, String> attributes = null;
	public String lifeText = null;
	public int introLevel = 0;
	public int introPack = 0;
}
