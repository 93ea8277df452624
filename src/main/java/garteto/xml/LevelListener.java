package garteto.xml;

import garteto.model2.Attacker;
import garteto.model2.Defender;
import garteto.model2.Group;
import garteto.model2.Palette;
import garteto.model2.Producer;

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
