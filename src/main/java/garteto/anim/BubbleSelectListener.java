/*
 * Callback interface that receives the ItemBubble that was selected.
 */
package garteto.anim;

public interface BubbleSelectListener {
	public abstract void onSelect(ItemBubble bubble);
}
