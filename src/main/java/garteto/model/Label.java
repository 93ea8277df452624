package garteto.model;

/**
 * Plain data. name and sound start null and sizes start at 0.
 */
public class Label extends Object
{
	public int id;
	public String name;
	public int textureId;
	public int life;
	public String sound;
}
