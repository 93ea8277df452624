/*
 * Plain data: an item id, a name and an array of option strings.
 */
package garteto.model;

public class ItemInfo extends Object
{
	public int id;
	public String name;
	public String[] options;
}
