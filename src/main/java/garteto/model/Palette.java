package garteto.model;

import java.util.ArrayList;
import java.util.List;

public class Palette extends Object
{
	/**
	 * entries starts empty, and waitTime and duration start at 0.
	 */
	public List<Node> entries = new ArrayList<Node>();
	public int waitTime;
	public int duration;
}
