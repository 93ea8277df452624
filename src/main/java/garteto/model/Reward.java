package garteto.model;

public class Reward extends Object
{
	public int id;
	public String name;
	public int count;
	/**
	 * claimed starts false, and count and cost start at 0.
	 */
	public boolean claimed = false;
	public int cost;
}
