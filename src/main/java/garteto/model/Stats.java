/*
 * Plain data; Defender keeps a list of these in its bullets field.
 */
package garteto.model;

public class Stats extends Object
{
	public int id;
	public String name;
	public float speedX;
	public float speedY;
	public float power;
	public int textureId;
}
