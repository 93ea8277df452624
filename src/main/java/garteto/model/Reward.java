package garteto.model;

public class Reward extends Object
{
	public int id;
	public String name;
	public int value;
	/**
	 * claimed starts false, and value and price start at 0.
	 */
	public boolean claimed = false;
	public int price;
}
