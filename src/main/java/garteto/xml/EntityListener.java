/*
 * Shields arrive as Label, creatures as BaseItem and bullets as Stats, while a special attacker is
 * passed only by its id.
 */
package garteto.xml;

import garteto.model.BaseItem;
import garteto.model.Label;
import garteto.model.Stats;

/**
 * Callbacks that receive each loaded game data item as it is parsed.
 */
public interface EntityListener {
	public void onShieldLoaded(Label shield);
	public void onCreatureLoaded(BaseItem creature);
	public void onSpecialAttacker(int id);
	public void onBulletLoaded(Stats bullet);
}
