package garteto.xml;

import garteto.model2.BaseItem;
import garteto.model2.Label;
import garteto.model2.Stats;

/**
 * Callbacks that receive each loaded game data item as it is parsed.
 */
public interface EntityListener {
	public void onShieldLoaded(Label shield);
	public void onCreatureLoaded(BaseItem creature);
	public void onSpecialAttacker(int id);
	public void onBulletLoaded(Stats bullet);
}
