/*
 * Mutable holder for a single int, which starts at 0.
 */
package garteto.model;

public class IntBox
{
  public int value;
}
