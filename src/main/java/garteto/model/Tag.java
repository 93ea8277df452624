package garteto.model;

public class Tag extends Object
{
	public int id;
	public String name;
	public int maxLevel;
	public int unlockPercentage;
	/**
	 * hidden starts false, and name starts null.
	 */
	public boolean hidden = false;
}
