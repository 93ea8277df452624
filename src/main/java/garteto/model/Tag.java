package garteto.model;

public class Tag extends Object
{
	public int id;
	public String label;
	public int x;
	public int y;
	/**
	 * hidden starts false, and label starts null.
	 */
	public boolean hidden = false;
}
