package garteto.model;

public class ShopItem extends Object
{
	public int level;
	public ItemInfo info;
	/**
	 * coins and gems start at 0, while priceTiers, info, the text fields and iconPath start null.
	 */
	public int coins = 0;
	public int gems = 0;
	public int[] priceTiers;
	public String title;
	public String description;
	public String iconPath = null;
}
