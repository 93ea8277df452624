/*
 * Waves come as Palette objects and units as Attacker, Defender or Producer objects, while a
 * placed creature is given only by its id and the cell x and y it stands on.
 */
package garteto.xml;

import garteto.model.Attacker;
import garteto.model.Defender;
import garteto.model.Group;
import garteto.model.Palette;
import garteto.model.Producer;

/**
 * Callbacks from LevelXmlHandler, called in document order. onWave comes after that wave's closing
 * tag.
 */
public interface LevelListener {
    public void onLevel(Group group);
    
    public void onWave(Palette wave);
    
    public void onAttacker(Attacker attacker);
    
    public void onDefender(Defender defender);
    
    public void onProducer(Producer producer);
    
    public void onAddedCreature(int creatureId, int cellX, int cellY);
}
