package garteto.model;

import java.util.ArrayList;
import java.util.List;

public class Defender extends BaseItem
{
	public float attackSpeed;
	public float attackRange;
	public int price;
	public int sellPrice;
	public int prepareTime;
	public int createCooldown;
	public int lane;
	public boolean twoCell = false;
	public List<Stats> bullets = new ArrayList();
	public String powerText = null;
	public int laneIndex;
	
	/**
	 * Shallow copy: the bullets list and attributes map are shared, so changes through either
	 * object show in both. description is not copied.
	 */
	public Defender copy()
	{
		Defender item = new Defender();
		item.attackSpeed = attackSpeed;
		item.attackRange = attackRange;
		item.price = price;
		item.sellPrice = sellPrice;
		item.prepareTime = prepareTime;
		item.createCooldown = createCooldown;
		item.lane = lane;
		item.bullets = bullets;
		item.scale = scale;
		item.id = id;
		item.name = name;
		item.health = health;
		item.textureId = textureId;
		item.attributes = attributes;
		item.lifeText = lifeText;
		item.powerText = powerText;
		item.introLevel = introLevel;
		item.introPack = introPack;
		item.twoCell = twoCell;
		return item;
	}
}
