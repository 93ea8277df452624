/*
 * Turns a SAX stream of entity definitions into model objects and hands them to the registered
 * listeners. Shield and bullet elements are built from their attributes alone and reported at
 * once. Attacker, defender and producer elements open a current entity that is filled from its own
 * attributes and from the text of its child elements, then reported on its end tag. startElement
 * records which child element is open, characters writes that element's text into the current
 * entity, and endElement clears it. Bullets and shields are cached by id so that later creatures
 * can link to them, which means they must come earlier in the document.
 */
package garteto.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import garteto.model.Attacker;
import garteto.model.BaseItem;
import garteto.model.Defender;
import garteto.model.Label;
import garteto.model.Producer;
import garteto.model.Stats;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads entity definitions from XML and reports each finished item to the registered
 * EntityListener objects. Shield and bullet entries are kept by id so that later entities can
 * refer to them.
 */
public class EntityXmlHandler extends DefaultHandler
{

    /**
     * Holds the creature being built between its start and end tags, and is null outside one.
     * special-attributes and every field element write into it, so they must be nested inside a
     * creature element.
     */
    private BaseItem                   currentEntity;
    /**
     * Holds EntityListener objects as a raw list, notified in the order they were added.
     * addListener must be called before parsing for a listener to receive any event.
     */
    private List                       listeners   = new ArrayList();
    /**
     * Name of the last child element whose text has not been read yet. characters() sets it back
     * to null after one use.
     * A description's name stays until its end tag.
     */
    private String                     currentElement = null;
    /**
     * Filled as bullet elements are read, and read when bullet_id text appears. A later bullet
     * with the same id replaces the earlier entry.
     */
    private Map<Integer, Stats>        bullets     = new HashMap();
    /**
     * Filled as shield elements are read, and read when attacker_shield_id text appears. A later
     * shield with the same id replaces the earlier entry.
     */
    private Map<Integer, Label>        shields     = new HashMap();
    
    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        // Every branch except attacker, defender and producer sets this to false, so only those
        // three reach the shared id and name step at the end.
        boolean isCreature = true;
        if (localName.equals("attacker"))
        {
            currentEntity = new Attacker();
        }
        else if (localName.equals("defender"))
        {
            currentEntity = new Defender();
        }
        else if (localName.equals("producer"))
        {
            currentEntity = new Producer();
        }
        else if (localName.equals("shield"))
        {
            // id, texture_id and life are required, because a missing attribute passes null to
            // Integer.valueOf, which throws NumberFormatException.
            int id = Integer.valueOf(attributes.getValue("id"));
            int textureId = Integer.valueOf(attributes.getValue("texture_id"));
            String name = attributes.getValue("name");
            int life = Integer.valueOf(attributes.getValue("life"));
            // shield_sound is optional, and sound stays null when the attribute is absent.
            String shieldSound = null;
            if (attributes.getValue("shield_sound") != null)
            {
                shieldSound = attributes.getValue("shield_sound");
            }

            Label label = new Label();
            label.id=id;
            label.name=name;
            label.textureId=textureId;
            label.life=life;
            label.sound=shieldSound;
            
            // The shield is complete on its start tag, so it is reported here and needs no end-tag
            // handling.
            for (Iterator itr = listeners.iterator(); itr.hasNext(); )
            {
                EntityListener curListener = (EntityListener)itr.next();
                curListener.onShieldLoaded(label);
            }
            shields.put(id, label);
            isCreature = false;
        }
        else if (localName.equals("bullet"))
        {
            // attack_power and both speeds are required. texture_id below is optional and keeps
            // the Stats default when absent.
            int id = Integer.valueOf(attributes.getValue("id"));
            String name = attributes.getValue("name");
            float attackPower = Float.valueOf(attributes.getValue("attack_power"));
            float bulletSpeedX = Float.valueOf(attributes.getValue("bullet_speed_x"));
            float bulletSpeedY = Float.valueOf(attributes.getValue("bullet_speed_y"));

            Stats stats = new Stats();
            stats.id=id;
            stats.name=name;
            stats.speedX=bulletSpeedX;
            stats.speedY=bulletSpeedY;
            stats.power=attackPower;

            if ((attributes.getValue("texture_id")) != null)
            {
                stats.textureId = Integer.valueOf(attributes.getValue("texture_id"));
            }
            
            for (Iterator itr = listeners.iterator(); itr.hasNext(); )
            {
                EntityListener curListener = (EntityListener)itr.next();
                curListener.onBulletLoaded(stats);
            }
            bullets.put(id, stats);
            isCreature = false;
        }
        else if (localName.equals("special-attributes"))
        {
            // A new map replaces any earlier one, so a second special-attributes element drops the
            // first one's pairs. Each attribute is copied as raw strings: for example, slow="2"
            // gives the entry slow -> "2".
            currentEntity.attributes = new HashMap<String, String>();
            int count = attributes.getLength();
            for(int i = 0 ; i < count ; i++){
                String attrName = attributes.getLocalName(i);
                String val = attributes.getValue(i);
                currentEntity.attributes.put(attrName, val);
            }
            isCreature = false;
        }
        else if (localName.equals("special-attacker"))
        {
            // Only the id is passed on. Nothing is stored, and currentEntity is left as it is.
            int id = Integer.valueOf(attributes.getValue("id"));
            
            for (Iterator itr = listeners.iterator(); itr.hasNext(); )
            {
                EntityListener curListener = (EntityListener)itr.next();
                curListener.onSpecialAttacker(id);
            }
            isCreature = false;
        }
        else
        {
            // Any other element is treated as a field of the current creature, and characters
            // reads its text. Names that characters does not know are ignored there without error.
            currentElement = localName;
            isCreature = false;
        }
        
        if (isCreature)
        {
            // id is required and name may be null. Each optional text attribute is copied through
            // a cast to the subclass that owns it: speed_text and dps_text belong on attackers,
            // power_text on defenders, and productivity_text on producers.
            int id = Integer.valueOf(attributes.getValue("id"));
            String name = attributes.getValue("name");

            currentEntity.id = id;
            currentEntity.name = name;
            
            if(attributes.getValue("life_text") != null)
                currentEntity.lifeText = attributes.getValue("life_text");
            if(attributes.getValue("speed_text") != null)
                ((Attacker)currentEntity).speedText = attributes.getValue("speed_text");
            if(attributes.getValue("dps_text") != null)
                ((Attacker)currentEntity).dpsText = attributes.getValue("dps_text");
            if(attributes.getValue("power_text") != null)
                ((Defender)currentEntity).powerText = attributes.getValue("power_text");
            if(attributes.getValue("productivity_text") != null)
                ((Producer)currentEntity).productivityText = attributes.getValue("productivity_text");
        }
    }
    
    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String uri, String localName, String qName)
    {
        // Cleared on every end tag, so text after a child element (such as whitespace before the
        // next sibling) is not read as that field's value. This also ends the joining of
        // description chunks.
        currentElement = null;
        // The creature is reported only here, after all its child fields have been read.
        if ((localName.equals("attacker")) || (localName.equals("defender")) || (localName.equals("producer")))
        {
            for (Iterator itr = listeners.iterator(); itr.hasNext();)
            {
                EntityListener curListener = (EntityListener) itr.next();
                curListener.onCreatureLoaded(currentEntity);
            }
            // Dropped so that no later field text can change the object already handed to the
            // listeners.
            currentEntity = null;
        }
    }
    
    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
     */
    @Override
    public void characters(char[] ch, int start, int length)
    {
        // Only the first text chunk after a field element is used, because currentElement is
        // cleared at the end.
        // A description is the exception: a parser may pass its text in several chunks (one at
        // each entity), so they are joined until endElement clears currentElement.
        if (currentElement != null)
        {
            // The chunk is not trimmed. Float.valueOf accepts surrounding whitespace, but
            // Integer.valueOf does not: " 12" throws NumberFormatException.
            String value = new String(ch, start, length);
    
            if (this.currentElement.equals("life"))
            {
                // life is a base field, so it applies to every creature type.
                currentEntity.health = Float.valueOf(value);
            }
            else if (this.currentElement.equals("walk_speed"))
            {
                // walk_speed and dps apply only to attackers. On any other type the text is
                // dropped without being parsed.
                if ((currentEntity instanceof Attacker))
                {
                    ((Attacker)currentEntity).walkSpeed = Integer.valueOf(value);
                }
            }
            else if (this.currentElement.equals("dps"))
            {
                if ((currentEntity instanceof Attacker))
                {
                    ((Attacker)currentEntity).dps = Integer.valueOf(value);
                }
            }
            else if (this.currentElement.equals("attack_speed"))
            {
                // attack_speed, attack_range and prepare_time apply only to defenders.
                if ((currentEntity instanceof Defender))
                {
                    ((Defender)currentEntity).attackSpeed = Float.valueOf(value);
                }
            }
            else if (this.currentElement.equals("attack_range"))
            {
                if ((currentEntity instanceof Defender))
                {
                    ((Defender)currentEntity).attackRange = Float.valueOf(value);
                }
            }
            else if (this.currentElement.equals("price"))
            {
                // price and sell_price go to the field of the same name on a defender or a
                // producer. Attackers ignore them.
                if ((currentEntity instanceof Defender))
                {
                    ((Defender)currentEntity).price = Integer.valueOf(value);
                }
                else if ((currentEntity instanceof Producer))
                {
                    ((Producer)currentEntity).price = Integer.valueOf(value);
                }
            }
            else if (this.currentElement.equals("sell_price"))
            {
                if ((currentEntity instanceof Defender))
                {
                    ((Defender)currentEntity).sellPrice = Integer.valueOf(value);
                }
                else if ((currentEntity instanceof Producer))
                {
                    ((Producer)currentEntity).sellPrice = Integer.valueOf(value);
                }
            }
            else if (this.currentElement.equals("prepare_time"))
            {
                if ((currentEntity instanceof Defender))
                {
                    ((Defender)currentEntity).prepareTime = Integer.valueOf(value);
                }
            }
            else if (this.currentElement.equals("create_cooldown"))
            {
                // create_cooldown sets createCooldown on a defender but cooldown on a producer.
                if ((currentEntity instanceof Defender))
                {
                    ((Defender)currentEntity).createCooldown = Integer.valueOf(value);
                }
                else if ((currentEntity instanceof Producer))
                {
                    ((Producer)currentEntity).cooldown = Integer.valueOf(value);
                }
            }
            else if (this.currentElement.equals("pearl_produce_speed") && (currentEntity instanceof Producer)) {
                ((Producer)currentEntity).pearlSpeed = Integer.valueOf(value);
            }
            else if (this.currentElement.equals("pearl_produce_amount") && (currentEntity instanceof Producer)) {
                ((Producer)currentEntity).pearlAmount = Integer.valueOf(value);
            }
            else if (this.currentElement.equals("bullet_id"))
            {
                // The bullet is looked up at this moment, so its bullet element must come earlier
                // in the document. An unknown id adds null. Each bullet_id element appends one
                // entry, so a defender holds its bullets in document order.
                int bulletId = Integer.valueOf(value);
    
                if ((currentEntity instanceof Defender))
                {
                    ((Defender)currentEntity).bullets.add((Stats)this.bullets.get(Integer.valueOf(bulletId)));
                }
            }
            else if(this.currentElement.equals("description"))
            {
                // Chunks are appended: "Hits " followed by "hard" gives "Hits hard". The early
                // return skips the reset below so the next chunk also lands here. A second
                // description element is appended to the first.
                if (currentEntity.description != null) value = currentEntity.description + value;
                currentEntity.description = value;
                return;
            }
            else if (this.currentElement.equals("texture_id"))
            {
                currentEntity.textureId = Integer.valueOf(value);
            }
            else if (this.currentElement.equals("attacker_shield_id"))
            {
                // The cast has no type check, so attacker_shield_id must appear only inside an
                // attacker. The list is created on first use, and each element appends one shield
                // by id, or null if that shield has not been read yet.
                Attacker entity = (Attacker)currentEntity;
                if (entity.shields == null)
                    entity.shields = new ArrayList<Label>();
                entity.shields.add(this.shields.get(Integer.valueOf(value)));
            }
            else if (this.currentElement.equals("scale-factor"))
            {
                currentEntity.scale = Float.valueOf(value);
                if(currentEntity.scale == 0) currentEntity.scale = 1.0f; // a zero scale falls back to 1
            }
            else if (this.currentElement.equals("intro-level"))
            {
                // value has the form "<stage>-<level>"
                int x = value.indexOf("-");
                // For example, "3-7" gives introPack 3 and introLevel 7. With no dash, indexOf
                // returns -1 and substring throws.
                currentEntity.introPack = Integer.valueOf(value.substring(0, x));
                currentEntity.introLevel = Integer.valueOf(value.substring(x+1));
            }
            else if (this.currentElement.equals("is-two-cell") && (currentEntity instanceof Defender))
            {
                ((Defender)currentEntity).twoCell = true;
            }
    
            // Reached by every field except description. If a parser splits "120" into "12" and
            // "0", only 12 is stored.
            this.currentElement = null;
        }
    }

    /**
     * A listener added twice is notified twice for each event.
     */
    public void addListener(EntityListener listener){
        listeners.add(listener);
    }
}
