package garteto.model2;

import java.util.Vector;

public class Transform extends Object
{
	public float x;
	public float y;
	/**
	 * Each vector starts with capacity 1 and grows as entries are added.
	 */
	public Vector xs = new Vector(1);
	public Vector ys = new Vector(1);
	public Vector us = new Vector(1);
	public Vector bullets = new Vector(1);
}
