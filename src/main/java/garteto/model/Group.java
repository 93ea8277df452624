package garteto.model;

import java.util.ArrayList;
import java.util.List;

public class Group extends Object
{
	public int rowCount;
	public int startPearls;
	public List<Palette> waves = new ArrayList<Palette>();
	public List<Defender> parts = new ArrayList<Defender>();
	public List<Producer> links = new ArrayList<Producer>();
	public List<Attacker> attackers = new ArrayList<Attacker>();
	/**
	 * Every list starts empty except fallback, which starts null.
	 */
	public List<Slot> fallback = null;
	public int background;
}
