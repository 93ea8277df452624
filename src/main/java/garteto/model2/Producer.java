package garteto.model2;

public class Producer extends BaseItem
{
	public String productivityText = null;
	public int pearlSpeed;
	public int pearlAmount;
	public int price;
	public int sellPrice;
	public int cooldown;
	public int row;
	public int index;

	/**
	 * Shallow copy like Defender.copy(): the attributes map is shared and caption is not copied.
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
		item.row = row;
		item.index = index;
		item.code = code;
		item.key = key;
		item.health = health;
		item.rank = rank;
		item.scale = scale;
		item.attributes = attributes;
		item.group = group;
		item.minLevel = minLevel;
		item.maxLevel = maxLevel;
		return item;
	}
}
