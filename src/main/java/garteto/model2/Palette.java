package garteto.model2;

import java.util.ArrayList;
import java.util.List;

public class Palette extends Object
{
	/**
	 * colors starts empty, and index and count start at 0.
	 */
	public List<Node> colors = new ArrayList<Node>();
	public int index;
	public int count;
}
