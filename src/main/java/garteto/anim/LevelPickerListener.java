/*
 * Callback interface that receives the LevelPicker the user tapped.
 */
package garteto.anim;

public interface LevelPickerListener {
	public abstract void onPick(LevelPicker picker);
}
