package garteto.model;

/**
 * Places one Attacker at waitTime and row. attacker starts null.
 */
public class Node extends Object
{
	public int waitTime;
	public int row;
	public Attacker attacker;
}
