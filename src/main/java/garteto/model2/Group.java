package garteto.model2;

import java.util.ArrayList;
import java.util.List;

public class Group extends Object
{
	public int rowCount;
	public int columnCount;
	public List members = new ArrayList();
	public List parts = new ArrayList();
	public List links = new ArrayList();
	public List tags = new ArrayList();
	/**
	 * Every list starts empty except fallback, which starts null.
	 */
	public List fallback = null;
	public int depth;
}
