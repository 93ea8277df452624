/*
 * A position plus four synchronized Vectors, each starting empty with initial capacity one.
 */
package garteto.model;

import java.util.Vector;

public class Transform extends Object
{
	public float x;
	public float y;
	public Vector attackers = new Vector(1);
	public Vector defenders = new Vector(1);
	public Vector producers = new Vector(1);
	public Vector bullets = new Vector(1);
}
