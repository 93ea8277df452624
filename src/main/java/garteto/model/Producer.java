/*
 * Data record for a unit with pearl output, prices, cooldown and lane placement on top of
 * BaseItem; copy builds a new instance carrying every field listed here.
 */
package garteto.model;

public class Producer extends BaseItem
{
	/**
	 * Stays null unless set; while it is null the editor dialog hides its productivity input.
	 */
	public String productivityText = null;
	public int pearlSpeed;
	public int pearlAmount;
	public int price;
	public int sellPrice;
	public int cooldown;
	public int lane;
	public int laneIndex;

	/**
	 * Shallow copy like Defender.copy(): the attributes map is shared and description is not copied.
	 */
	public Producer copy()
	{
		Producer item = new Producer();
		item.productivityText = productivityText;
		item.pearlSpeed = pearlSpeed;
		item.pearlAmount = pearlAmount;
		item.price = price;
		item.sellPrice = sellPrice;
		item.cooldown = cooldown;
		item.lane = lane;
		item.laneIndex = laneIndex;
		item.id = id;
		item.name = name;
		item.health = health;
		item.textureId = textureId;
		item.scale = scale;
		item.attributes = attributes;
		item.lifeText = lifeText;
		item.introLevel = introLevel;
		item.introPack = introPack;
		return item;
	}
}
