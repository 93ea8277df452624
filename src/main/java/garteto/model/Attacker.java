package garteto.model;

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
	 * Shallow copy: the shields list and attributes map are shared with the original. description is not
	 * copied, so the copy's description is null.
	 */
	public Attacker copy()
	{
		Attacker item = new Attacker();
		item.walkSpeed = walkSpeed;
		item.dps = dps;
		item.id = id;
		item.name = name;
		item.health = health;
		item.textureId = textureId;
		item.shields = shields;
		item.scale = scale;
		item.attributes = attributes;
		item.dpsText = dpsText;
		item.speedText = speedText;
		item.lifeText = lifeText;
		item.introLevel = introLevel;
		item.introPack = introPack;
		item.totalLife = totalLife;
		item.spawnScale = spawnScale;
		return item;
	}
}
