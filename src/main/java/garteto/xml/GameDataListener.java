package garteto.xml;

import garteto.model2.BaseItem;
import garteto.model2.Label;
import garteto.model2.Stats;

/**
 * Callbacks that receive each loaded game data item as it is parsed.
 */
public interface GameDataListener {
	public void onConfigLoaded(Label entry);
	public void onGroupLoaded(BaseItem group);
	public void onIndexSelected(int code);
	public void onEntryLoaded(Stats entry);
}
