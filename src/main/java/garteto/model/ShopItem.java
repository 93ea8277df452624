package garteto.model;

public class ShopItem extends Object
{
	public int id;
	public ItemInfo info;
	/**
	 * level and levelPack start at 0, while targetValues, info, the text fields and iconPath start null.
	 */
	public int level = 0;
	public int levelPack = 0;
	public int[] targetValues;
	public String title;
	public String description;
	public String iconPath = null;
}
