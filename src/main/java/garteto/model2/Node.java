package garteto.model2;

/**
 * Places one Attacker at x and y. enemy starts null.
 */
public class Node extends Object
{
	public int x;
	public int y;
	public Attacker enemy;
}
