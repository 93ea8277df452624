package garteto.model;

/**
 * Plain data for progress, coins, stars and a name. Every field starts at zero or null.
 */
public class Dimensions extends Object
{
	public int pack;
	public int level;
	public int pearls;
	public int coins;
	public String name;
	public int stars;
}
