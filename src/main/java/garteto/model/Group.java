/*
 * Holds, as public fields with no methods, a group's number, starting pearl count, theme id and
 * lists of palettes, defenders, producers, attackers and slots.
 */
package garteto.model;

import java.util.ArrayList;
import java.util.List;

public class Group extends Object
{
	public int number;
	public int startPearls;
	public List<Palette> waves = new ArrayList<Palette>();
	public List<Defender> defenders = new ArrayList<Defender>();
	public List<Producer> producers = new ArrayList<Producer>();
	public List<Attacker> attackers = new ArrayList<Attacker>();
	/**
	 * Every list starts empty except placedUnits, which starts null.
	 */
	public List<Slot> placedUnits = null;
	public int themeId;
}
