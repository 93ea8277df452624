package garteto.model;

public class Achievement extends Object
{
	/**
	 * creatureId, duration, cellX and cellY start at -1, not 0.
	 */
	public int creatureId = -1;
	public String action;
	public String regionName = "";
	public String tutorialText;
	public int level;
	public int pack;
	public float duration = -1.0F;
	public int cellX = -1;
	public int cellY = -1;
}
