package garteto.model;

public class Counter extends Object
{
	public int total;
	/**
	 * Defaults: maxCount 3, used 0, and level and version 1.
	 */
	public int maxCount = 3;
	public int used = 0;
	public String defaultLabel = "comingSoon";
	public int level = 1;
	public int version = 1;
}
