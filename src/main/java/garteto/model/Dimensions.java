package garteto.model;

/**
 * Plain data for position, size, depth and a name. Every field starts at zero or null.
 */
public class Dimensions extends Object
{
	public int x;
	public int y;
	public int pearls;
	public int height;
	public String name;
	public int depth;
}
