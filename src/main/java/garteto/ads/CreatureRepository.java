/*
 * Holds the game's creature, bullet and shield definitions and its config, filled by SAX parsing
 * and written back out as creatures.xml. loadCreatures runs the shared EntityXmlHandler, whose
 * callbacks (onCreatureLoaded, onBulletLoaded, onShieldLoaded, onSpecialAttacker) fill the id maps
 * and the by-level lists. loadConfig parses config.xml with a GameDataXmlHandler that is given
 * this repository. setXmlReader must be called before either load. The attacker, defender and
 * producer getters build sorted lists from creaturesById on first use and keep them, and
 * saveCreatures serialises the same maps back through the cipher.
 */
package garteto.ads;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xml.sax.SAXException;

import garteto.model.Attacker;
import garteto.model.BaseItem;
import garteto.model.Defender;
import garteto.model.GameConfig;
import garteto.model.ItemInfo;
import garteto.model.Label;
import garteto.model.Producer;
import garteto.model.Stats;
import garteto.model.Tag;
import garteto.cache.CipherHelper;
import garteto.xml.EntityXmlHandler;
import garteto.xml.EntityListener;
import garteto.xml.GameDataXmlHandler;
import garteto.xml.XmlLoader;
import garteto.utils.AppUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Files.FileType;

/**
 * Implements EntityListener so that the parse callbacks below can store each parsed item. The id
 * maps are keyed by the item's id, and the by-level maps use a "pack-level" string.
 */
public class CreatureRepository implements EntityListener
{
    /**
     * Public asset paths, each built by prefixing the configured asset directory.
     */
    public static final String CONFIG_PATH = garteto.utils.GameConfig.assetDir + "config.xml";
    public static final String CREATURES_PATH = garteto.utils.GameConfig.assetDir + "creatures.xml";
    /**
     * Attacker lists keyed by "introPack-introLevel". An attacker is filed here only when its pack
     * and level are both non-zero.
     */
    private Map attackersByLevel;
    /**
     * Bullet Stats by id, filled by onBulletLoaded and read by getBullet and saveCreatures.
     */
    private Map bulletsById;
    /**
     * The three sorted caches are built lazily by their getters; null means a cache has not been
     * built yet.
     */
    private List<Attacker> attackersCache;
    private List<Defender> defendersCache;
    private List<Producer> producersCache;
    /**
     * Every loaded creature by id, whatever its kind. It is the source for the sorted getters and
     * for saving.
     */
    private Map creaturesById;
    private Map defendersByLevel;
    /**
     * Used both to open the data files for reading and to encrypt creatures.xml when saving.
     */
    private CipherHelper cipher;
    /**
     * Reused by every creature load; the constructor registers this repository as its listener.
     */
    private EntityXmlHandler saxHandler;
    /**
     * Shield Labels by id, filled by onShieldLoaded and referenced by id from attacker entries on
     * save.
     */
    private Map shieldsById;
    private Map producersByLevel;
    /**
     * Attackers in the order onSpecialAttacker delivers them; an id delivered twice appears twice.
     */
    private List specialAttackers;
    /**
     * The pack and achievement getters below read their maps from this object.
     */
    public GameConfig config;
    /**
     * loadCreatures and loadConfig call this reader without a null check, so setXmlReader must
     * come first.
     */
    private XmlLoader xmlReader;
    
    /**
     * The by-level maps start empty and the caches start null, so the first getter call builds
     * each list. Registering as listener is what links the parse callbacks to these maps.
     */
    public CreatureRepository(final CipherHelper cipher) {
        this.creaturesById = new HashMap();
        this.shieldsById = new HashMap();
        this.bulletsById = new HashMap();
        this.attackersCache = null;
        this.defendersCache = null;
        this.producersCache = null;
        this.attackersByLevel = new HashMap();
        this.defendersByLevel = new HashMap();
        this.producersByLevel = new HashMap();
        this.specialAttackers = new ArrayList();
        this.config = new GameConfig();
        this.cipher = cipher;
        (this.saxHandler = new EntityXmlHandler()).addListener(this);
    }
    
    /**
     * Returns null when no creature with this id has been loaded.
     */
    public BaseItem getCreature(final int id) {
        return (BaseItem)this.creaturesById.get(id);
    }
    
    /**
     * Returns null when no bullet with this id has been loaded.
     */
    public Stats getBullet(final int id) {
        return (Stats)this.bulletsById.get(id);
    }
    
    public void setXmlReader(final XmlLoader xmlReader) {
        this.xmlReader = xmlReader;
    }
    
    /**
     * Only specialAttackers is reset. The id maps keep earlier entries and are replaced id by id,
     * while the by-level lists are appended to again on a second load.
     */
    public void loadCreatures() throws IOException, SAXException {
        // onSpecialAttacker appends to this list during the parse. Starting a fresh list keeps a
        // second load from listing each special attacker twice.
        this.specialAttackers = new ArrayList();
        // The handler is set before each parse because loadConfig leaves a different handler
        // installed on the same reader.
        this.xmlReader.setHandler(this.saxHandler);
        this.xmlReader.parse(AppUtils.openCachedStream("creatures.xml", this.cipher));
    }
    
    /**
     * Builds a new GameDataXmlHandler on every call and leaves it installed; loadCreatures puts
     * its own handler back before it parses.
     */
    public void loadConfig() throws IOException, SAXException {
        this.xmlReader.setHandler(new GameDataXmlHandler(this));
        this.xmlReader.parse(AppUtils.openCachedStream("config.xml", this.cipher));
    }
    
    /**
     * Built once, on the first call, from whatever creaturesById holds then. Nothing in this class
     * resets attackersCache, so creatures loaded later are not listed. The cached list itself is
     * returned, so a caller that edits it changes what later calls see.
     */
    public List getAttackers() {
        if (this.attackersCache == null) {
            this.attackersCache = new ArrayList<Attacker>();
            for (final Object id : this.creaturesById.keySet()) {
                final BaseItem baseItem = (BaseItem)this.creaturesById.get(id);
                if (baseItem instanceof Attacker) {
                    this.attackersCache.add((Attacker)baseItem);
                }
            }
            // Orders by introPack and then by introLevel. The sort is stable, so creatures with equal
            // levels keep the HashMap's iteration order, which is not defined.
            Collections.sort(this.attackersCache, new AttackerComparator(this));
        }
        return this.attackersCache;
    }
    
    /**
     * Same lazy, one-time build as getAttackers, keeping only Defenders and sorting them by pack
     * and then by level.
     */
    public List getDefenders() {
        if (this.defendersCache == null) {
            this.defendersCache = new ArrayList<Defender>();
            for (final Object id : this.creaturesById.keySet()) {
                final BaseItem baseItem = (BaseItem)this.creaturesById.get(id);
                if (baseItem instanceof Defender) {
                    this.defendersCache.add((Defender)baseItem);
                }
            }
            Collections.sort(this.defendersCache, new DefenderComparator(this));
        }
        return this.defendersCache;
    }
    
    /**
     * Same lazy, one-time build as getAttackers, keeping only Producers and sorting them by pack
     * and then by level.
     */
    public List getProducers() {
        if (this.producersCache == null) {
            this.producersCache = new ArrayList<Producer>();
            for (final Object id : this.creaturesById.keySet()) {
                final BaseItem baseItem = (BaseItem)this.creaturesById.get(id);
                if (baseItem instanceof Producer) {
                    this.producersCache.add((Producer)baseItem);
                }
            }
            Collections.sort(this.producersCache, new ProducerComparator(this));
        }
        return this.producersCache;
    }
    
    /**
     * Unlike the creature getters, this builds and sorts a new list on every call. getQuickPlayPacks works
     * the same way.
     */
    public List getLevelPacks() {
        // Callers may reorder or trim the result without touching config.packsById, but the Tag
        // objects in it are the ones config holds. Every value must be a Tag, or the cast throws.
        final ArrayList list = new ArrayList();
        final Iterator<Object> iterator = (Iterator<Object>)this.config.packsById.keySet().iterator();
        while (iterator.hasNext()) {
            list.add((Tag)this.config.packsById.get(iterator.next()));
        }
        Collections.sort(list, new LevelPackComparator(this));
        return list;
    }
    
    public List getQuickPlayPacks() {
        final ArrayList list = new ArrayList();
        // Same steps as getLevelPacks, applied to quickPlayPacksById and sorted with
        // QuickPlayPackComparator.
        final Iterator<Object> iterator = (Iterator<Object>)this.config.quickPlayPacksById.keySet().iterator();
        while (iterator.hasNext()) {
            list.add((Tag)this.config.quickPlayPacksById.get(iterator.next()));
        }
        Collections.sort(list, new QuickPlayPackComparator(this));
        return list;
    }
    
    /** The value as XML text: &, < and " are written as entities, so it reads back as it was. */
    private static String escape(final Object value) {
        // Ampersands are replaced first. Done later, this step would turn the & of an inserted
        // &lt; into &amp;lt;. For example, a<b becomes a&lt;b. A null value becomes the text null
        // through String.valueOf.
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /**
     * Writes every creature, bullet and shield back as creatures.xml in the element and attribute
     * names the loader reads. Names, texts, descriptions and special attributes are XML-escaped;
     * other values are appended exactly as they are stored. The output is logged
     * in full and then written through the cipher stream.
     */
    public void saveCreatures() throws IOException {
        // The whole document is built in memory before the output file is opened, so an exception
        // while building leaves the existing file untouched.
        final StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<");
        final String creaturesTag = "creatures";
        sb.append(creaturesTag).append(">\n");
        sb.append("\t");
        final String tagStart = "<";
        final String shieldsTag = "shields";
        sb.append(tagStart).append(shieldsTag).append(">\n");
        final String space = " ";
        final String idAttr = "id";
        final String valueStart = "=\"";
        final String valueEnd = "\" ";
        final String nameAttr = "name";
        final String textureIdTag = "texture_id";
        final String lastValueEnd = "\"></";
        final String lineEnd = ">\n";
        // Shields, and the bullets below, are written in the HashMap's key order, not in the order
        // they were loaded.
        final Iterator<Integer> shieldIds = this.shieldsById.keySet().iterator();
        while (shieldIds.hasNext()) {
            final Label shield = (Label)this.shieldsById.get(shieldIds.next());
            sb.append("\t\t");
            final String shieldTag = "shield";
            sb.append(tagStart).append(shieldTag).append(space);
            // A shield's width goes out as texture_id and its height as life. The height is the
            // figure onCreatureLoaded adds into an attacker's rate.
            sb.append(idAttr).append(valueStart).append(shield.id).append(valueEnd).append(nameAttr).append(valueStart).append(escape(shield.name)).append(valueEnd).append(textureIdTag).append(valueStart).append(shield.textureId).append(valueEnd).append("life").append(valueStart).append(shield.life).append(lastValueEnd).append(shieldTag).append(lineEnd);
        }
        sb.append("\t").append("</").append(shieldsTag).append(">\n");
        sb.append("\t").append("<").append("bullets").append(">\n");
        final String bulletTag = "bullet";
        final String attackPowerAttr = "attack_power";
        final String speedXAttr = "bullet_speed_x";
        final String speedYAttr = "bullet_speed_y";
        final Iterator<Integer> bulletIds = this.bulletsById.keySet().iterator();
        while (bulletIds.hasNext()) {
            final Stats bullet = (Stats)this.bulletsById.get(bulletIds.next());
            sb.append("\t\t");
            sb.append(tagStart).append(bulletTag).append(space);
            // The bullet's speedX and speedY fields go out as bullet_speed_x and bullet_speed_y, and
            // its textureId as texture_id.
            sb.append(idAttr).append(valueStart).append(bullet.id).append(valueEnd).append(nameAttr).append(valueStart).append(escape(bullet.name)).append(valueEnd).append(attackPowerAttr).append(valueStart).append(bullet.power).append(valueEnd).append(speedXAttr).append(valueStart).append(bullet.speedX).append(valueEnd).append(speedYAttr).append(valueStart).append(bullet.speedY).append(valueEnd).append("texture_id").append(valueStart).append(bullet.textureId).append(lastValueEnd).append(bulletTag).append(lineEnd);
        }
        final String bulletsTag = "bullets";
        sb.append("\t").append("</").append(bulletsTag).append(lineEnd);
        // creaturesById mixes all three kinds, so a single pass sends each creature to its own
        // builder. The builders are then appended in the order attackers, defenders, producers,
        // each inside its own wrapper element.
        final StringBuilder attackersXml = new StringBuilder();
        final StringBuilder defendersXml = new StringBuilder();
        final StringBuilder producersXml = new StringBuilder();
        final String attackerShieldsTag = "attacker_shields";
        final String tagEnd = ">";
        final String endTagStart = "</";
        final Iterator<Integer> creatureIds = this.creaturesById.keySet().iterator();
        while (creatureIds.hasNext()) {
            final BaseItem baseItem = (BaseItem)this.creaturesById.get(creatureIds.next());
            if (baseItem instanceof Attacker) {
                final Attacker attacker = (Attacker)baseItem;
                attackersXml.append("\t\t");
                final String attackerTag = "attacker";
                attackersXml.append(tagStart).append(attackerTag).append(space);
                // The opening tag is left open here so that the optional text attributes can
                // follow; lineEnd closes it once they are written.
                attackersXml.append(idAttr).append(valueStart).append(attacker.id).append(valueEnd).append(nameAttr).append(valueStart).append(escape(attacker.name)).append("\"");
                final String lifeText = attacker.lifeText;
                // Each text attribute is written only when it is non-null, so a missing text is
                // left out instead of being written as the word null.
                if (lifeText != null) {
                    attackersXml.append(space).append("life_text").append(valueStart).append(escape(lifeText)).append("\"");
                }
                final String dpsText = attacker.dpsText;
                if (dpsText != null) {
                    attackersXml.append(space).append("dps_text").append(valueStart).append(escape(dpsText)).append("\"");
                }
                final String speedText = attacker.speedText;
                if (speedText != null) {
                    attackersXml.append(space).append("speed_text").append(valueStart).append(escape(speedText)).append("\"");
                }
                attackersXml.append(lineEnd);
                attackersXml.append("\t\t\t").append("<").append("life");
                attackersXml.append(tagEnd).append(attacker.health).append(endTagStart).append("life").append(lineEnd);
                attackersXml.append("\t\t\t").append("<").append("walk_speed").append(tagEnd).append(attacker.walkSpeed).append(endTagStart).append("walk_speed").append(lineEnd);
                attackersXml.append("\t\t\t").append("<").append("dps").append(tagEnd).append(attacker.dps).append(endTagStart).append("dps").append(lineEnd);
                attackersXml.append("\t\t\t").append("<").append(textureIdTag).append(tagEnd).append(attacker.textureId).append(endTagStart).append(textureIdTag).append(lineEnd);
                // description goes through escape without a null check, so a null description is
                // saved as the text null.
                attackersXml.append("\t\t\t").append("<").append("description").append(tagEnd).append(escape(attacker.description)).append(endTagStart).append("description").append(lineEnd);
                attackersXml.append("\t\t\t").append("<").append("scale-factor").append(tagEnd).append(attacker.scale).append(endTagStart).append("scale-factor").append(lineEnd);
                // intro-level is written as "introPack-introLevel", for example 2 and 5 give "2-5".
                // For attackers and producers it is skipped only when introLevel is 0.
                if (attacker.introLevel != 0) {
                    attackersXml.append("\t\t\t").append("<").append("intro-level").append(tagEnd).append(attacker.introPack).append("-").append(attacker.introLevel).append(endTagStart).append("intro-level").append(lineEnd);
                }
                // Written as an empty element carrying one attribute per map entry, in the map's
                // key order.
                if (attacker.attributes != null) {
                    attackersXml.append("\t\t\t").append("<").append("special-attributes");
                    for (final String attribute : (Set<String>)attacker.attributes.keySet()) {
                        final String value = (String)attacker.attributes.get(attribute);
                        attackersXml.append(space).append(attribute).append(valueStart).append(escape(value)).append("\"");
                    }
                    attackersXml.append("></").append("special-attributes").append(lineEnd);
                }
                // Only the shield ids are written here; the shield definitions themselves are in
                // the shields section above.
                if (attacker.shields != null) {
                    attackersXml.append("\t\t\t").append("<").append(attackerShieldsTag).append(lineEnd);
                    for (final Label shield : (List<Label>)attacker.shields) {
                        attackersXml.append("\t\t\t\t").append("<").append("attacker_shield_id").append(tagEnd).append(shield.id).append(endTagStart).append("attacker_shield_id").append(lineEnd);
                    }
                    attackersXml.append("\t\t\t").append(endTagStart).append(attackerShieldsTag).append(lineEnd);
                }
                attackersXml.append("\t\t").append("</").append(attackerTag).append(lineEnd);
            }
            else if (baseItem instanceof Defender) {
                final Defender defender = (Defender)baseItem;
                defendersXml.append("\t\t");
                final String defenderTag = "defender";
                defendersXml.append(tagStart).append(defenderTag).append(space);
                defendersXml.append(idAttr).append(valueStart).append(defender.id).append(valueEnd).append(nameAttr).append(valueStart).append(escape(defender.name)).append("\"");
                final String lifeText = defender.lifeText;
                if (lifeText != null) {
                    defendersXml.append(space).append("life_text").append(valueStart).append(escape(lifeText)).append("\"");
                }
                // powerText is typed Object, so escape turns it into text with String.valueOf.
                final Object powerText = defender.powerText;
                if (powerText != null) {
                    defendersXml.append(space).append("power_text").append(valueStart).append(escape(powerText)).append("\"");
                }
                defendersXml.append(lineEnd);
                defendersXml.append("\t\t\t").append("<").append("life").append(tagEnd).append(defender.health).append(endTagStart).append("life").append(lineEnd);
                defendersXml.append("\t\t\t").append("<").append("attack_speed").append(tagEnd).append(defender.attackSpeed).append(endTagStart).append("attack_speed").append(lineEnd);
                defendersXml.append("\t\t\t").append("<").append("attack_range").append(tagEnd).append(defender.attackRange).append(endTagStart).append("attack_range").append(lineEnd);
                defendersXml.append("\t\t\t").append("<").append("price").append(tagEnd).append(defender.price).append(endTagStart).append("price").append(lineEnd);
                defendersXml.append("\t\t\t").append("<").append("sell_price").append(tagEnd).append(defender.sellPrice).append(endTagStart).append("sell_price").append(lineEnd);
                defendersXml.append("\t\t\t").append("<").append("prepare_time").append(tagEnd).append(defender.prepareTime).append(endTagStart).append("prepare_time").append(lineEnd);
                defendersXml.append("\t\t\t").append("<").append("create_cooldown").append(tagEnd).append(defender.createCooldown).append(endTagStart).append("create_cooldown").append(lineEnd);
                defendersXml.append("\t\t\t").append("<").append(textureIdTag).append(tagEnd).append(defender.textureId).append(endTagStart).append(textureIdTag).append(lineEnd);
                defendersXml.append("\t\t\t").append("<").append("description").append(tagEnd).append(escape(defender.description)).append(endTagStart).append("description").append(lineEnd);
                defendersXml.append("\t\t\t").append("<").append("scale-factor").append(tagEnd).append(defender.scale).append(endTagStart).append("scale-factor").append(lineEnd);
                final int introLevel = defender.introLevel;
                // Defenders need both levels non-zero to get an intro-level, which matches the
                // rule onCreatureLoaded uses to file them by level.
                if (introLevel != 0 && defender.introPack != 0) {
                    defendersXml.append("\t\t\t").append("<").append("intro-level").append(tagEnd).append(defender.introPack).append("-").append(introLevel).append(endTagStart).append("intro-level").append(lineEnd);
                }
                // The flag is written as 1 only when true; a false flag produces no element.
                if (defender.twoCell) {
                    defendersXml.append("\t\t\t").append("<").append("is-two-cell").append(tagEnd).append(1).append(endTagStart).append("is-two-cell").append(lineEnd);
                }
                if (defender.attributes != null) {
                    defendersXml.append("\t\t\t").append("<").append("special-attributes");
                    for (final String attribute : (Set<String>)defender.attributes.keySet()) {
                        final String value = (String)defender.attributes.get(attribute);
                        defendersXml.append(space).append(attribute).append(valueStart).append(escape(value)).append("\"");
                    }
                    defendersXml.append("></").append("special-attributes").append(lineEnd);
                }
                // defender.bullets is iterated without a null check, so every Defender must carry
                // a list. An empty list writes an empty defender_bullets element.
                defendersXml.append("\t\t\t").append("<").append("defender_bullets").append(lineEnd);
                for (final Stats bullet : (List<Stats>)defender.bullets) {
                    defendersXml.append("\t\t\t\t").append("<").append("bullet_id").append(tagEnd).append(bullet.id).append(endTagStart).append("bullet_id").append(lineEnd);
                }
                defendersXml.append("\t\t\t").append("</").append("defender_bullets").append(lineEnd);
                defendersXml.append("\t\t").append("</").append(defenderTag).append(lineEnd);
            }
            else {
                // Items of any other kind are left out of the saved file.
                if (!(baseItem instanceof Producer)) {
                    continue;
                }
                final Producer producer = (Producer)baseItem;
                producersXml.append("\t\t");
                final String producerTag = "producer";
                producersXml.append(tagStart).append(producerTag).append(space);
                producersXml.append(idAttr).append(valueStart).append(producer.id).append(valueEnd).append(nameAttr).append(valueStart).append(escape(producer.name)).append("\"");
                final String lifeText = producer.lifeText;
                if (lifeText != null) {
                    producersXml.append(space).append("life_text").append(valueStart).append(escape(lifeText)).append("\"");
                }
                final String productivityText = producer.productivityText;
                if (productivityText != null) {
                    producersXml.append(space).append("productivity_text").append(valueStart).append(escape(productivityText)).append("\"");
                }
                producersXml.append(lineEnd);
                producersXml.append("\t\t\t").append("<").append("life").append(tagEnd).append(producer.health).append(endTagStart).append("life").append(lineEnd);
                producersXml.append("\t\t\t").append("<").append("pearl_produce_speed").append(tagEnd).append(producer.pearlSpeed).append(endTagStart).append("pearl_produce_speed").append(lineEnd);
                producersXml.append("\t\t\t").append("<").append("pearl_produce_amount").append(tagEnd).append(producer.pearlAmount).append(endTagStart).append("pearl_produce_amount").append(lineEnd);
                producersXml.append("\t\t\t").append("<").append("price").append(tagEnd).append(producer.price).append(endTagStart).append("price").append(lineEnd);
                producersXml.append("\t\t\t").append("<").append("sell_price").append(tagEnd).append(producer.sellPrice).append(endTagStart).append("sell_price").append(lineEnd);
                producersXml.append("\t\t\t").append("<").append("create_cooldown").append(tagEnd).append(producer.cooldown).append(endTagStart).append("create_cooldown").append(lineEnd);
                producersXml.append("\t\t\t").append("<").append(textureIdTag).append(tagEnd).append(producer.textureId).append(endTagStart).append(textureIdTag).append(lineEnd);
                producersXml.append("\t\t\t").append("<").append("description").append(tagEnd).append(escape(producer.description)).append(endTagStart).append("description").append(lineEnd);
                producersXml.append("\t\t\t").append("<").append("scale-factor").append(tagEnd).append(producer.scale).append(endTagStart).append("scale-factor").append(lineEnd);
                // A producer with introPack 0 and introLevel 4 is saved as 0-4, even though
                // onCreatureLoaded files it under no level.
                if (producer.introLevel != 0) {
                    producersXml.append("\t\t\t").append("<").append("intro-level").append(tagEnd).append(producer.introPack).append("-").append(producer.introLevel).append(endTagStart).append("intro-level").append(lineEnd);
                }
                if (producer.attributes != null) {
                    producersXml.append("\t\t\t").append("<").append("special-attributes");
                    for (final String attribute : (Set<String>)producer.attributes.keySet()) {
                        final String value = (String)producer.attributes.get(attribute);
                        producersXml.append(space).append(attribute).append(valueStart).append(escape(value)).append("\"");
                    }
                    producersXml.append("></").append("special-attributes").append(lineEnd);
                }
                producersXml.append("\t\t").append("</").append(producerTag).append(lineEnd);
            }
        }
        // Each group wrapper is written even when its builder is empty, which gives an empty
        // element.
        sb.append("\t").append("<").append("attackers").append(lineEnd);
        sb.append(attackersXml);
        sb.append("\t").append("</").append("attackers").append(lineEnd);
        sb.append("\t").append("<").append("defenders").append(lineEnd);
        sb.append(defendersXml);
        sb.append("\t").append("</").append("defenders").append(lineEnd);
        sb.append("\t").append("<").append("producers").append(lineEnd);
        sb.append(producersXml);
        sb.append("\t").append("</").append("producers").append(lineEnd);
        sb.append("\t").append("<").append("special-attackers").append(lineEnd);
        // Written last, after every creature group. On reload, onSpecialAttacker looks up each id
        // among the creatures already stored.
        for (final Attacker specialAttacker : (List<Attacker>)this.specialAttackers) {
            sb.append("\t\t").append("<").append("special-attacker").append(" ").append("id").append("=\"").append(specialAttacker.id).append("\">").append("</").append("special-attacker").append(lineEnd);
        }
        sb.append("\t").append("</").append("special-attackers").append(lineEnd);
        sb.append("</").append("creatures").append(">");
        Log.d("creatureXML", sb.toString());
        final byte[] bytes = sb.toString().getBytes();
        // openOutput(false) replaces the file at this fixed external-storage path instead of
        // appending to it. The bytes pass through the cipher's encrypting stream.
        final OutputStream encryptStream = this.cipher.encryptStream(Gdx.files.getFileHandle("/Android/data/com.taldetor.android.fishguard/.cache/creatures.xml", FileType.External).openOutput(false));
        for (int i = 0; i < bytes.length; ++i) {
            encryptStream.write(bytes[i]);
        }
        encryptStream.close();
    }
    
    /**
     * Called by the entity handler for each parsed creature. Every item goes into creaturesById,
     * and a repeated id replaces the earlier map entry.
     */
    @Override
    public void onCreatureLoaded(final BaseItem baseItem) {
        this.creaturesById.put(baseItem.id, baseItem);
        // An item with pack 0 or level 0 is kept only in creaturesById and never appears in a
        // by-level list.
        if (baseItem.introLevel != 0 && baseItem.introPack != 0) {
            // The key is "introPack-introLevel", for example 3 and 1 give "3-1". getDefendersByLevel
            // must build the same string.
            final String levelKey = new StringBuffer().append(baseItem.introPack).append("-").append(baseItem.introLevel).toString();
            // Each level key holds a list that is created on first use, so several creatures
            // introduced at the same level share one entry.
            if (baseItem instanceof Attacker) {
                List<Attacker> attackers = (List<Attacker>)this.attackersByLevel.get(levelKey);
                if (attackers == null) {
                    this.attackersByLevel.put(levelKey, attackers = new ArrayList<Attacker>());
                }
                attackers.add((Attacker)baseItem);
            }
            else if (baseItem instanceof Defender) {
                List<Defender> defenders = (List<Defender>)this.defendersByLevel.get(levelKey);
                if (defenders == null) {
                    this.defendersByLevel.put(levelKey, defenders = new ArrayList<Defender>());
                }
                defenders.add((Defender)baseItem);
            }
            else if (baseItem instanceof Producer) {
                List<Producer> producers = (List<Producer>)this.producersByLevel.get(levelKey);
                if (producers == null) {
                    this.producersByLevel.put(levelKey, producers = new ArrayList<Producer>());
                }
                producers.add((Producer)baseItem);
            }
        }
        // totalLife is set only here, at load time; later changes to health or shields do not
        // update it.
        if (baseItem instanceof Attacker) {
            final Attacker attacker = (Attacker)baseItem;
            // own life plus the life of every shield
            attacker.totalLife = attacker.health;
            // A health of 100 with shields of height 20 and 30 gives a rate of 150. With no
            // shields, the rate equals the health.
            if (attacker.shields != null && attacker.shields.size() > 0) {
                final Iterator<Label> iterator = ((List<Label>)attacker.shields).iterator();
                while (iterator.hasNext()) {
                    attacker.totalLife += iterator.next().life;
                }
            }
        }
    }
    
    /**
     * Returns null, not an empty list, when no defender was filed under that pack and level. The
     * key is built the same way onCreatureLoaded builds it, so pack 2 and level 7 look up "2-7".
     */
    public List getDefendersByLevel(final int pack, final int level) {
        return (List)this.defendersByLevel.get(new StringBuffer().append(pack).append("-").append(level).toString());
    }
    
    /**
     * Collects defenders and then producers unlocked by pack and level. Both lists come from the
     * cached sorted getters.
     */
    public List getUnlockedDefenders(final int pack, final int level) {
        // The result is a new list with the defenders first in their sorted order, then the
        // producers. It is ordered by pack and level within each kind, but not across the two
        // kinds.
        final ArrayList<BaseItem> list = new ArrayList<BaseItem>();
        // These calls build the caches if needed, and after that items loaded later are not
        // considered.
        final List defenders = this.getDefenders();
        final List producers = this.getProducers();
        for (final Defender defender : (List<Defender>)defenders) {
            // An item is kept if introPack < pack, or if introPack == pack and introLevel <= level. With pack=2
            // and level=3, (1,9) and (2,3) are kept but (2,4) is not. An item with introPack 0 is kept
            // for any pack above 0.
            if (defender.introPack >= pack && (defender.introPack != pack || defender.introLevel > level)) {
                continue;
            }
            list.add(defender);
        }
        // Producers pass through the same unlock test as the defenders above.
        for (final Producer producer : (List<Producer>)producers) {
            if (producer.introPack >= pack && (producer.introPack != pack || producer.introLevel > level)) {
                continue;
            }
            list.add(producer);
        }
        return list;
    }
    
    /**
     * Returns the field itself. loadCreatures swaps in a new list, so a reference taken before a
     * reload keeps the old contents.
     */
    public List getSpecialAttackers() {
        return this.specialAttackers;
    }
    
    @Override
    public void onBulletLoaded(final Stats bullet) {
        // A repeated bullet id replaces the earlier bullet.
        this.bulletsById.put(bullet.id, bullet);
    }
    
    @Override
    public void onShieldLoaded(final Label shield) {
        // A repeated shield id replaces the earlier shield.
        this.shieldsById.put(shield.id, shield);
    }
    
    /**
     * Each call appends, so an id listed twice appears twice.
     */
    @Override
    public void onSpecialAttacker(final int id) {
        // The id must belong to a creature already delivered through onCreatureLoaded. An unknown id
        // adds null, and a creature that is not an Attacker throws ClassCastException.
        this.specialAttackers.add((Attacker)this.creaturesById.get(Integer.valueOf(id)));
    }
    
    /**
     * Returns config's own list for typeId, not a copy, or null when config has no entry for it.
     */
    public List getCreatureTypes(final int typeId) {
        return (List)this.config.achievementsByType.get(typeId);
    }
    
    /**
     * Scans every achievement type in config and keeps those whose options contain the tag, in the
     * order the map yields its values.
     */
    public List getTypesWithTag(final String tag) {
        final ArrayList<ItemInfo> list = new ArrayList<ItemInfo>();
        for (final ItemInfo itemInfo : (Collection<ItemInfo>)this.config.achievementTypesById.values()) {
            for (int i = 0; i < itemInfo.options.length; ++i) {
                // The break stops at the first match, so a type that lists the tag twice is added
                // only once.
                if (itemInfo.options[i].equals(tag)) {
                    list.add(itemInfo);
                    break;
                }
            }
        }
        return list;
    }
}
