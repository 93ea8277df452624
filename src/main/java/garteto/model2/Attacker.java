package garteto.model2;

import java.util.List;

public class Attacker extends BaseItem
{
	public int walkSpeed;
	public int dps;
	public float totalLife;
	public List shields = null;
	public String dpsText = null;
	public String speedText = null;
	public float spawnScale = 1.0F;

	/**
	 * Shallow copy: the shields list and attributes map are shared with the original. caption is not
	 * copied, so the copy's caption is null.
	 */
	public Attacker copy()
	{
		Attacker item = new Attacker();
		item.walkSpeed = walkSpeed;
		item.dps = dps;
		item.code = code;
		item.key = key;
		item.health = health;
		item.rank = rank;
		item.shields = shields;
		item.scale = scale;
		item.attributes = attributes;
		item.dpsText = dpsText;
		item.speedText = speedText;
		item.group = group;
		item.minLevel = minLevel;
		item.maxLevel = maxLevel;
		item.totalLife = totalLife;
		item.spawnScale = spawnScale;
		return item;
	}
}
