package garteto.model;

public class Achievement extends Object
{
	/**
	 * index, ratio, slot and stars start at -1, not 0.
	 */
	public int index = -1;
	public String title;
	public String text = "";
	public String iconName;
	public int target;
	public int progress;
	public float ratio = -1.0F;
	public int slot = -1;
	public int stars = -1;
}
