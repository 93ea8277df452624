package garteto.model2;

/**
 * Plain data. text and font start null and sizes start at 0.
 */
public class Label extends Object
{
	public int id;
	public String text;
	public int width;
	public int height;
	public String font;
}
