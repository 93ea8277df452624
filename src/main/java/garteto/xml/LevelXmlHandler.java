/*
 * Builds level data from a SAX stream and reports it to the registered listeners as elements
 * arrive. The level element yields a Group at once. Each wave element opens a Palette that
 * collects one Node per nested attacker and is handed over on its end tag. Attacker, defender and
 * producer ids are resolved to model objects through the CreatureRepository set with setRegistry,
 * while added-creature ids are passed on unresolved. Text content is ignored.
 */
package garteto.xml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import garteto.model.Defender;
import garteto.model.Group;
import garteto.model.Node;
import garteto.model.Palette;
import garteto.model.Producer;
import garteto.model.Attacker;
import garteto.ads.CreatureRepository;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class LevelXmlHandler extends DefaultHandler { 
        
    /**
     * Holds LevelListener objects as a raw list, notified in the order they were added. A listener
     * added twice hears each event twice.
     */
    private List listeners = new ArrayList();
    private CreatureRepository registry;

    /**
     * Holds the wave being filled between its start and end tags. Attacker elements must be nested
     * in a wave, because their node is appended here.
     */
    private Palette currentWave;

    
    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes){
        if(localName.equals("level")){
            // start_pearl is required. level_theme_id is optional: a level element without it gets
            // themeId 0.
            int startPearl = Integer.valueOf(attributes.getValue("start_pearl"));
            int levelThemeId = 0;
            if(attributes.getValue("level_theme_id") != null){
                levelThemeId = Integer.valueOf(attributes.getValue("level_theme_id"));
            }
            
            Group group = new Group();
            group.startPearls = startPearl;
            group.themeId = levelThemeId;
            for (Iterator itr = listeners.iterator(); itr.hasNext(); ){
                LevelListener listener = (LevelListener)itr.next();
                listener.onLevel(group);
            }
        }else if(localName.equals("wave")){
            currentWave = new Palette();
            // duration is required. wait_time is optional and keeps the Palette default when
            // absent.
            currentWave.duration = Integer.valueOf(attributes.getValue("duration"));
            if((attributes != null) && (attributes.getValue("wait_time") != null)){
                currentWave.waitTime = Integer.valueOf(attributes.getValue("wait_time"));
            }
        }else if(localName.equals("attacker")){
            int attackerId = Integer.valueOf(attributes.getValue("id"));
            // A creature found under this id must be an Attacker for the cast to succeed.
            // wait_time and row are also required.
            Attacker attacker = (Attacker) registry.getCreature(attackerId);
            int waitTime = Integer.valueOf(attributes.getValue("wait_time"));
            int row = Integer.valueOf(attributes.getValue("row"));
            
            Node node = new Node();
            node.attacker = attacker;
            node.waitTime = waitTime;
            node.row = row;
            
            currentWave.entries.add(node);
            // Listeners hear about each attacker on its start tag, before onWave delivers the wave
            // that holds it. An id listed several times is reported each time.
            for (Iterator itr = listeners.iterator(); itr.hasNext(); ){
                LevelListener listener = (LevelListener)itr.next();
                listener.onAttacker(attacker);
            }
        }else if(localName.equals("defender")){
            int defenderId = Integer.valueOf(attributes.getValue("id"));
            // Defender and producer entries are reported one by one and are not tied to any wave.
            Defender defender = (Defender) registry.getCreature(defenderId);
            for (Iterator itr = listeners.iterator(); itr.hasNext(); ){
                LevelListener listener = (LevelListener)itr.next();
                listener.onDefender(defender);
            }
        }else if(localName.equals("producer")){
            int producerId = Integer.valueOf(attributes.getValue("id"));
            Producer producer = (Producer) registry.getCreature(producerId);
            for (Iterator itr = listeners.iterator(); itr.hasNext(); ){
                LevelListener listener = (LevelListener)itr.next();
                listener.onProducer(producer);
            }
        }else if(localName.equals("added-creature")){
            // The id and cell coordinates go out as plain ints, with no registry lookup.
            int creatureId = Integer.valueOf(attributes.getValue("id"));
            int cellX = Integer.valueOf(attributes.getValue("cell_x"));
            int cellY = Integer.valueOf(attributes.getValue("cell_y"));
            
            for (Iterator itr = listeners.iterator(); itr.hasNext(); ){
                LevelListener listener = (LevelListener)itr.next();
                listener.onAddedCreature(creatureId, cellX, cellY);
            }
        }
    }
    
    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String uri, String localName, String qName){
        if(localName.equals("wave")){
            for (Iterator itr = listeners.iterator(); itr.hasNext(); ){
                LevelListener listener = (LevelListener)itr.next();
                listener.onWave(currentWave);
            }
            // Cleared once the listeners have the wave, so later elements cannot change the
            // Palette already handed over.
            currentWave = null;
        }
    }
    
    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
     */
    @Override
    public void characters(char[] ch, int start, int length){
    }

    public void addListener(LevelListener listener){
        listeners.add(listener);
    }

    /**
     * Must be set before parsing reaches any attacker, defender or producer element.
     */
    public void setRegistry(CreatureRepository registry) {
        this.registry = registry;
    }
}
