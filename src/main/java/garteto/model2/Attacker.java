package garteto.model2;

import java.util.List;

public class Attacker extends BaseItem
{
	public int amount;
	public int count;
	public float rate;
	public List tags = null;
	public String label = null;
	public String hint = null;
	public float scale2 = 1.0F;

	/**
	 * Shallow copy: the tags list and attributes map are shared with the original. caption is not
	 * copied, so the copy's caption is null.
	 */
	public Attacker getStats()
	{
		Attacker item = new Attacker();
		item.amount = amount;
		item.count = count;
		item.code = code;
		item.key = key;
		item.health = health;
		item.rank = rank;
		item.tags = tags;
		item.scale = scale;
		item.attributes = attributes;
		item.label = label;
		item.hint = hint;
		item.group = group;
		item.minLevel = minLevel;
		item.maxLevel = maxLevel;
		item.rate = rate;
		item.scale2 = scale2;
		return item;
	}
}
