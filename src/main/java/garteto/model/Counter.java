package garteto.model;

public class Counter extends Object
{
	public int cooldown;
	/**
	 * Defaults: id 3, price 0, and unlockPack and unlockLevel 1.
	 */
	public int id = 3;
	public int price = 0;
	public String name = "comingSoon";
	public int unlockPack = 1;
	public int unlockLevel = 1;
}
