/*
 * Places a BaseItem at a row and column; item starts null.
 */
package garteto.model;

public class Slot extends Object
{
	public BaseItem item;
	public int row;
	public int column;
}
