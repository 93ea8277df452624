/*
 * Callback interface that receives the ItemBubble that was dropped.
 */
package garteto.anim;

public interface BubbleDropListener {
	public abstract void onDrop(ItemBubble bubble);
}
