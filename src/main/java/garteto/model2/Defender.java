package garteto.model2;

import java.util.ArrayList;
import java.util.List;

public class Defender extends BaseItem
{
	public float width;
	public float height;
	public int row;
	public int col;
	public int frame;
	public int layer;
	public int tint;
	public boolean visible = false;
	public List<Stats> children = new ArrayList();
	public String texture = null;
	public int zIndex;
	
	/**
	 * Shallow copy: the children list and attributes map are shared, so changes through either
	 * object show in both. caption is not copied.
	 */
	public Defender copy()
	{
		Defender item = new Defender();
		item.width = width;
		item.height = height;
		item.row = row;
		item.col = col;
		item.frame = frame;
		item.layer = layer;
		item.tint = tint;
		item.children = children;
		item.scale = scale;
		item.code = code;
		item.key = key;
		item.health = health;
		item.rank = rank;
		item.attributes = attributes;
		item.group = group;
		item.texture = texture;
		item.minLevel = minLevel;
		item.maxLevel = maxLevel;
		item.visible = visible;
		return item;
	}
}
