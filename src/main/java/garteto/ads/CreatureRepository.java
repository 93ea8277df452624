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

import garteto.model2.Attacker;
import garteto.model2.BaseItem;
import garteto.model2.Defender;
import garteto.model2.GameConfig;
import garteto.model2.ItemInfo;
import garteto.model2.Label;
import garteto.model2.Producer;
import garteto.model2.Stats;
import garteto.model2.Tag;
import garteto.cache.CipherHelper;
import garteto.xml.EntityXmlHandler;
import garteto.xml.GameDataListener;
import garteto.xml.GameDataXmlHandler;
import garteto.xml.XmlLoader;
import garteto.utils.AppUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Files.FileType;

/**
 * Central store for creatures, bullets and shields read from creatures.xml, and for the GameConfig
 * filled by loadConfig. It registers itself as the listener so that the parse callbacks fill its
 * maps.
 */
public class CreatureRepository implements GameDataListener
{
    public static final String CONFIG_PATH = garteto.utils.GameConfig.assetDir + "config.xml";
    public static final String CREATURES_PATH = garteto.utils.GameConfig.assetDir + "creatures.xml";
    private Map attackersByLevel;
    private Map bulletsById;
    private List<Attacker> attackersCache;
    private List<Defender> defendersCache;
    private List<Producer> producersCache;
    private Map creaturesById;
    private Map defendersByLevel;
    private CipherHelper fileProvider;
    private EntityXmlHandler saxHandler;
    private Map shieldsById;
    private Map producersByLevel;
    private List specialAttackers;
    public GameConfig config;
    private XmlLoader xmlReader;
    
    /**
     * The saxHandler is created once, and this object is its listener. Every later loadCreatures
     * call reuses the same handler, so callbacks keep landing in these maps. setXmlReader must be
     * called before either load method.
     */
    public CreatureRepository(final CipherHelper fileProvider) {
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
        this.fileProvider = fileProvider;
        (this.saxHandler = new EntityXmlHandler()).addListener(this);
    }
    
    public BaseItem getCreature(final int id) {
        return (BaseItem)this.creaturesById.get(id);
    }
    
    public Stats getBullet(final int id) {
        return (Stats)this.bulletsById.get(id);
    }
    
    public void setXmlReader(final XmlLoader xmlReader) {
        this.xmlReader = xmlReader;
    }
    
    /**
     * Parses creatures.xml through the shared handler. The creature, bullet and shield maps are
     * not cleared first, so an entry whose id appears again replaces the old one rather than
     * adding a second.
     */
    public void loadCreatures() throws IOException, SAXException {
        // onSpecialAttacker appends to this list during the parse. Starting a fresh list keeps a
        // second load from listing each special attacker twice.
        this.specialAttackers = new ArrayList();
        this.xmlReader.setHandler(this.saxHandler);
        this.xmlReader.parse(AppUtils.openCachedStream("creatures.xml", this.fileProvider));
    }
    
    /**
     * Config parsing uses its own handler, so these callbacks do not fire during this parse.
     */
    public void loadConfig() throws IOException, SAXException {
        this.xmlReader.setHandler(new GameDataXmlHandler(this));
        this.xmlReader.parse(AppUtils.openCachedStream("config.xml", this.fileProvider));
    }
    
    /**
     * Built once, on the first call, from the creatures loaded so far and then cached. Creatures
     * loaded afterwards are not added, because nothing here resets the cache. The same holds for
     * defenders and producers.
     */
    public List getAttackers() {
        if (this.attackersCache == null) {
            this.attackersCache = new ArrayList<Attacker>();
            for (final Object next : this.creaturesById.keySet()) {
                final BaseItem baseItem = (BaseItem)this.creaturesById.get(next);
                if (baseItem instanceof Attacker) {
                    this.attackersCache.add((Attacker)baseItem);
                }
            }
            // Orders by maxLevel and then by minLevel. The sort is stable, so creatures with equal
            // levels keep the HashMap's iteration order, which is not defined.
            Collections.sort(this.attackersCache, new AttackerComparator(this));
        }
        return this.attackersCache;
    }
    
    public List getDefenders() {
        if (this.defendersCache == null) {
            this.defendersCache = new ArrayList<Defender>();
            for (final Object next : this.creaturesById.keySet()) {
                final BaseItem baseItem = (BaseItem)this.creaturesById.get(next);
                if (baseItem instanceof Defender) {
                    this.defendersCache.add((Defender)baseItem);
                }
            }
            Collections.sort(this.defendersCache, new DefenderComparator(this));
        }
        return this.defendersCache;
    }
    
    public List getProducers() {
        if (this.producersCache == null) {
            this.producersCache = new ArrayList<Producer>();
            for (final Object next : this.creaturesById.keySet()) {
                final BaseItem baseItem = (BaseItem)this.creaturesById.get(next);
                if (baseItem instanceof Producer) {
                    this.producersCache.add((Producer)baseItem);
                }
            }
            Collections.sort(this.producersCache, new ProducerComparator(this));
        }
        return this.producersCache;
    }
    
    /**
     * Unlike the creature getters, this builds and sorts a new list on every call. getWaves works
     * the same way.
     */
    public List getStages() {
        final ArrayList list = new ArrayList();
        final Iterator<Object> iterator = (Iterator<Object>)this.config.tiersById.keySet().iterator();
        while (iterator.hasNext()) {
            list.add((Tag)this.config.tiersById.get(iterator.next()));
        }
        Collections.sort(list, new StageComparator(this));
        return list;
    }
    
    public List getWaves() {
        final ArrayList list = new ArrayList();
        final Iterator<Object> iterator = (Iterator<Object>)this.config.cache.keySet().iterator();
        while (iterator.hasNext()) {
            list.add((Tag)this.config.cache.get(iterator.next()));
        }
        Collections.sort(list, new WaveComparator(this));
        return list;
    }
    
    /** The value as XML text: &, < and " are written as entities, so it reads back as it was. */
    private static String escape(final Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /**
     * Writes every creature, bullet and shield back as creatures.xml in the element and attribute
     * names the loader reads. Names, texts, descriptions and special attributes are XML-escaped;
     * other values are appended exactly as they are stored. The output is logged
     * in full and then written through the cipher stream.
     */
    public void saveCreatures() throws IOException {
        final StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        final StringBuilder append = sb.append("<");
        final String string = "creatures";
        append.append(string).append(">\n");
        final StringBuilder append2 = sb.append("\t");
        final String string2 = "<";
        final String string3 = "shields";
        append2.append(string2).append(string3).append(">\n");
        final String s = " ";
        final String s2 = "id";
        final String s3 = "=\"";
        final String s4 = "\" ";
        final String s5 = "name";
        final String s6 = "texture_id";
        final String s7 = "\"></";
        final String s8 = ">\n";
        // Shields are keyed by id, so each one is written once. Their order follows the HashMap.
        final Iterator<Integer> iterator = this.shieldsById.keySet().iterator();
        while (iterator.hasNext()) {
            final Label label = (Label)this.shieldsById.get((int)iterator.next());
            final StringBuilder append3 = sb.append("\t\t");
            final String string4 = "<";
            final String string5 = "shield";
            final StringBuilder append4 = append3.append(string4).append(string5).append(s);
            final String s9 = s2;
            final String s10 = s3;
            // A shield's width goes out as texture_id and its height as life. The height is the
            // figure onCreatureLoaded adds into an attacker's rate.
            append4.append(s9).append(s10).append(label.id).append(s4).append(s5).append(s10).append(escape(label.text)).append(s4).append(s6).append(s10).append(label.width).append(s4).append("life").append(s10).append(label.height).append(s7).append(string5).append(s8);
        }
        sb.append("\t").append("</").append(string3).append(">\n");
        sb.append("\t").append("<").append("bullets").append(">\n");
        final String s11 = "bullet";
        final String s12 = "attack_power";
        final String s13 = "bullet_speed_x";
        final String s14 = "bullet_speed_y";
        final Iterator<Integer> iterator2 = this.bulletsById.keySet().iterator();
        while (iterator2.hasNext()) {
            final Stats bullet = (Stats)this.bulletsById.get((int)iterator2.next());
            final StringBuilder append5 = sb.append("\t\t");
            final String string6 = "<";
            final String s15 = s11;
            final StringBuilder append6 = append5.append(string6).append(s15).append(s);
            final String s16 = s2;
            final String s17 = s3;
            // The bullet's ratio and speed fields go out as bullet_speed_x and bullet_speed_y, and
            // its tier as texture_id.
            append6.append(s16).append(s17).append(bullet.id).append(s4).append(s5).append(s17).append(escape(bullet.name)).append(s4).append(s12).append(s17).append(bullet.power).append(s4).append(s13).append(s17).append(bullet.ratio).append(s4).append(s14).append(s17).append(bullet.speed).append(s4).append("texture_id").append(s17).append(bullet.tier).append(s7).append(s15).append(s8);
        }
        final String s18 = "bullets";
        sb.append("\t").append("</").append(s18).append(s8);
        // Creatures come out of one mixed map. Separate builders for attackers, defenders and
        // producers keep each type inside its own section of the output.
        final StringBuilder sb2 = new StringBuilder();
        final StringBuilder sb3 = new StringBuilder();
        final StringBuilder sb4 = new StringBuilder();
        final String s19 = "id";
        final String s20 = "attacker_shields";
        final String s28 = ">";
        final String s29 = "</";
        final Iterator<Integer> iterator3 = this.creaturesById.keySet().iterator();
        while (iterator3.hasNext()) {
            final BaseItem baseItem = (BaseItem)this.creaturesById.get((Object)iterator3.next());
            if (baseItem instanceof Attacker) {
                final Attacker attacker = (Attacker)baseItem;
                final StringBuilder append7 = sb2.append("\t\t");
                final String s21 = "<";
                final String s22 = "attacker";
                final StringBuilder append8 = append7.append(s21).append(s22).append(s);
                final String s23 = s19;
                final String s24 = s3;
                append8.append(s23).append(s24).append(attacker.code).append(s4).append(s5).append(s24).append(escape(attacker.key)).append("\"");
                final String s25 = attacker.group;
                if (s25 != null) {
                    sb2.append(s).append("life_text").append(s24).append(escape(s25)).append("\"");
                }
                final String s26 = attacker.label;
                if (s26 != null) {
                    sb2.append(s).append("dps_text").append(s24).append(escape(s26)).append("\"");
                }
                final String s27 = attacker.hint;
                if (s27 != null) {
                    sb2.append(s).append("speed_text").append(s24).append(escape(s27)).append("\"");
                }
                sb2.append(s8);
                final StringBuilder append9 = sb2.append("\t\t\t").append("<").append("life");
                append9.append(s28).append(attacker.health).append(s29).append("life").append(s8);
                sb2.append("\t\t\t").append("<").append("walk_speed").append(s28).append(attacker.amount).append(s29).append("walk_speed").append(s8);
                sb2.append("\t\t\t").append("<").append("dps").append(s28).append(attacker.count).append(s29).append("dps").append(s8);
                sb2.append("\t\t\t").append("<").append(s6).append(s28).append(attacker.rank).append(s29).append(s6).append(s8);
                sb2.append("\t\t\t").append("<").append("description").append(s28).append(escape(attacker.caption)).append(s29).append("description").append(s8);
                sb2.append("\t\t\t").append("<").append("scale-factor").append(s28).append(attacker.scale).append(s29).append("scale-factor").append(s8);
                // intro-level is written as "maxLevel-minLevel", for example 2 and 5 give "2-5".
                // For attackers and producers it is skipped only when minLevel is 0.
                if (attacker.minLevel != 0) {
                    sb2.append("\t\t\t").append("<").append("intro-level").append(s28).append(attacker.maxLevel).append("-").append(attacker.minLevel).append(s29).append("intro-level").append(s8);
                }
                if (attacker.attributes != null) {
                    sb2.append("\t\t\t").append("<").append("special-attributes");
                    for (final String next : (Set<String>)attacker.attributes.keySet()) {
                        final String s30 = (String)attacker.attributes.get(next);
                        sb2.append(s).append(next).append(s24).append(escape(s30)).append("\"");
                    }
                    sb2.append("></").append("special-attributes").append(s8);
                }
                if (attacker.tags != null) {
                    sb2.append("\t\t\t").append("<").append(s20).append(s8);
                    for (final Label label2 : (List<Label>)attacker.tags) {
                        sb2.append("\t\t\t\t").append("<").append("attacker_shield_id").append(s28).append(label2.id).append(s29).append("attacker_shield_id").append(s8);
                    }
                    sb2.append("\t\t\t").append(s29).append(s20).append(s8);
                }
                sb2.append("\t\t").append("</").append(s22).append(s8);
            }
            else if (baseItem instanceof Defender) {
                final Defender defender = (Defender)baseItem;
                final StringBuilder append10 = sb3.append("\t\t");
                final String s31 = "<";
                final String s32 = "defender";
                final StringBuilder append11 = append10.append(s31).append(s32).append(s);
                final String s33 = s3;
                append11.append(s19).append(s33).append(defender.code).append(s4).append(s5).append(s33).append(escape(defender.key)).append("\"");
                final String s34 = defender.group;
                if (s34 != null) {
                    sb3.append(s).append("life_text").append(s33).append(escape(s34)).append("\"");
                }
                final Object texture = defender.texture;
                if (texture != null) {
                    sb3.append(s).append("power_text").append(s33).append(escape(texture)).append("\"");
                }
                sb3.append(s8);
                sb3.append("\t\t\t").append("<").append("life").append(s28).append(defender.health).append(s29).append("life").append(s8);
                sb3.append("\t\t\t").append("<").append("attack_speed").append(s28).append(defender.width).append(s29).append("attack_speed").append(s8);
                sb3.append("\t\t\t").append("<").append("attack_range").append(s28).append(defender.height).append(s29).append("attack_range").append(s8);
                sb3.append("\t\t\t").append("<").append("price").append(s28).append(defender.row).append(s29).append("price").append(s8);
                sb3.append("\t\t\t").append("<").append("sell_price").append(s28).append(defender.col).append(s29).append("sell_price").append(s8);
                sb3.append("\t\t\t").append("<").append("prepare_time").append(s28).append(defender.frame).append(s29).append("prepare_time").append(s8);
                sb3.append("\t\t\t").append("<").append("create_cooldown").append(s28).append(defender.layer).append(s29).append("create_cooldown").append(s8);
                sb3.append("\t\t\t").append("<").append(s6).append(s28).append(defender.rank).append(s29).append(s6).append(s8);
                sb3.append("\t\t\t").append("<").append("description").append(s28).append(escape(defender.caption)).append(s29).append("description").append(s8);
                sb3.append("\t\t\t").append("<").append("scale-factor").append(s28).append(defender.scale).append(s29).append("scale-factor").append(s8);
                final int minLevel = defender.minLevel;
                // Defenders need both levels non-zero to get an intro-level, which matches the
                // rule onCreatureLoaded uses to file them by level.
                if (minLevel != 0 && defender.maxLevel != 0) {
                    sb3.append("\t\t\t").append("<").append("intro-level").append(s28).append(defender.maxLevel).append("-").append(minLevel).append(s29).append("intro-level").append(s8);
                }
                // is-two-cell is written only as 1 and only when visible is set. On reload, a
                // missing element stands for false.
                if (defender.visible) {
                    sb3.append("\t\t\t").append("<").append("is-two-cell").append(s28).append(1).append(s29).append("is-two-cell").append(s8);
                }
                if (defender.attributes != null) {
                    sb3.append("\t\t\t").append("<").append("special-attributes");
                    for (final String next2 : (Set<String>)defender.attributes.keySet()) {
                        final String s35 = (String)defender.attributes.get(next2);
                        sb3.append(s).append(next2).append(s33).append(escape(s35)).append("\"");
                    }
                    sb3.append("></").append("special-attributes").append(s8);
                }
                // defender_bullets lists only bullet ids. Loading the file back therefore needs
                // the bullets section first, which is why it is written earlier.
                sb3.append("\t\t\t").append("<").append("defender_bullets").append(s8);
                for (final Stats stats : (List<Stats>)defender.children) {
                    sb3.append("\t\t\t\t").append("<").append("bullet_id").append(s28).append(stats.id).append(s29).append("bullet_id").append(s8);
                }
                sb3.append("\t\t\t").append("</").append("defender_bullets").append(s8);
                sb3.append("\t\t").append("</").append(s32).append(s8);
            }
            else {
                // Any BaseItem that is not an Attacker, Defender or Producer is left out of the
                // file.
                if (!(baseItem instanceof Producer)) {
                    continue;
                }
                final Producer producer = (Producer)baseItem;
                final StringBuilder append12 = sb4.append("\t\t");
                final String s36 = "<";
                final String s37 = "producer";
                final StringBuilder append13 = append12.append(s36).append(s37).append(s);
                final String s38 = s3;
                append13.append(s19).append(s38).append(producer.code).append(s4).append(s5).append(s38).append(escape(producer.key)).append("\"");
                final String s39 = producer.group;
                if (s39 != null) {
                    sb4.append(s).append("life_text").append(s38).append(escape(s39)).append("\"");
                }
                final String s40 = producer.productivityText;
                if (s40 != null) {
                    sb4.append(s).append("productivity_text").append(s38).append(escape(s40)).append("\"");
                }
                sb4.append(s8);
                sb4.append("\t\t\t").append("<").append("life").append(s28).append(producer.health).append(s29).append("life").append(s8);
                sb4.append("\t\t\t").append("<").append("pearl_produce_speed").append(s28).append(producer.pearlSpeed).append(s29).append("pearl_produce_speed").append(s8);
                sb4.append("\t\t\t").append("<").append("pearl_produce_amount").append(s28).append(producer.pearlAmount).append(s29).append("pearl_produce_amount").append(s8);
                sb4.append("\t\t\t").append("<").append("price").append(s28).append(producer.price).append(s29).append("price").append(s8);
                sb4.append("\t\t\t").append("<").append("sell_price").append(s28).append(producer.sellPrice).append(s29).append("sell_price").append(s8);
                sb4.append("\t\t\t").append("<").append("create_cooldown").append(s28).append(producer.cooldown).append(s29).append("create_cooldown").append(s8);
                sb4.append("\t\t\t").append("<").append(s6).append(s28).append(producer.rank).append(s29).append(s6).append(s8);
                sb4.append("\t\t\t").append("<").append("description").append(s28).append(escape(producer.caption)).append(s29).append("description").append(s8);
                sb4.append("\t\t\t").append("<").append("scale-factor").append(s28).append(producer.scale).append(s29).append("scale-factor").append(s8);
                if (producer.minLevel != 0) {
                    sb4.append("\t\t\t").append("<").append("intro-level").append(s28).append(producer.maxLevel).append("-").append(producer.minLevel).append(s29).append("intro-level").append(s8);
                }
                if (producer.attributes != null) {
                    sb4.append("\t\t\t").append("<").append("special-attributes");
                    for (final String next3 : (Set<String>)producer.attributes.keySet()) {
                        final String s41 = (String)producer.attributes.get(next3);
                        sb4.append(s).append(next3).append(s38).append(escape(s41)).append("\"");
                    }
                    sb4.append("></").append("special-attributes").append(s8);
                }
                sb4.append("\t\t").append("</").append(s37).append(s8);
            }
        }
        // Section order: shields, bullets, attackers, defenders, producers, special-attackers.
        sb.append("\t").append("<").append("attackers").append(s8);
        sb.append(sb2);
        sb.append("\t").append("</").append("attackers").append(s8);
        sb.append("\t").append("<").append("defenders").append(s8);
        sb.append(sb3);
        sb.append("\t").append("</").append("defenders").append(s8);
        sb.append("\t").append("<").append("producers").append(s8);
        sb.append(sb4);
        sb.append("\t").append("</").append("producers").append(s8);
        sb.append("\t").append("<").append("special-attackers").append(s8);
        // Special attackers are written by id only and resolved against the creatures when loaded.
        for (final Attacker attacker2 : (List<Attacker>)this.specialAttackers) {
            sb.append("\t\t").append("<").append("special-attacker").append(" ").append("id").append("=\"").append(attacker2.code).append("\">").append("</").append("special-attacker").append(s8);
        }
        sb.append("\t").append("</").append("special-attackers").append(s8);
        sb.append("</").append("creatures").append(">");
        Log.d("creatureXML", sb.toString());
        final byte[] bytes = sb.toString().getBytes();
        // Bytes are written one at a time into the encrypting stream. close() is what ends the
        // stream, so it must run after the last write.
        final OutputStream encryptStream = this.fileProvider.encryptStream(Gdx.files.getFileHandle("/Android/data/com.taldetor.android.fishguard/.cache/creatures.xml", FileType.External).openOutput(false));
        for (int i = 0; i < bytes.length; ++i) {
            encryptStream.write(bytes[i]);
        }
        encryptStream.close();
    }
    
    @Override
    public void onCreatureLoaded(final BaseItem baseItem) {
        // A repeated code replaces the earlier creature. Its entry in a level list stays, though,
        // so the old object can still be returned there.
        this.creaturesById.put(baseItem.code, (Object)baseItem);
        // Only creatures with both levels non-zero are indexed by level. Others are reachable only
        // through the id map and the sorted getters.
        if (baseItem.minLevel != 0 && baseItem.maxLevel != 0) {
            // The key is "maxLevel-minLevel", for example 3 and 1 give "3-1". getDefendersByLevel
            // must build the same string.
            final String string = new StringBuffer().append(baseItem.maxLevel).append("-").append(baseItem.minLevel).toString();
            if (baseItem instanceof Attacker) {
                List<Attacker> list = (List<Attacker>)this.attackersByLevel.get(string);
                if (list == null) {
                    this.attackersByLevel.put(string, list = new ArrayList<Attacker>());
                }
                list.add((Attacker)baseItem);
            }
            else if (baseItem instanceof Defender) {
                List<Defender> list2 = (List<Defender>)this.defendersByLevel.get(string);
                if (list2 == null) {
                    this.defendersByLevel.put(string, list2 = new ArrayList<Defender>());
                }
                list2.add((Defender)baseItem);
            }
            else if (baseItem instanceof Producer) {
                List<Producer> list3 = (List<Producer>)this.producersByLevel.get(string);
                if (list3 == null) {
                    this.producersByLevel.put(string, list3 = new ArrayList<Producer>());
                }
                list3.add((Producer)baseItem);
            }
        }
        if (baseItem instanceof Attacker) {
            final Attacker attacker = (Attacker)baseItem;
            // own life plus the life of every shield
            attacker.rate = attacker.health;
            // A health of 100 with shields of height 20 and 30 gives a rate of 150. With no
            // shields, the rate equals the health.
            if (attacker.tags != null && attacker.tags.size() > 0) {
                final Iterator<Label> iterator = ((List<Label>)attacker.tags).iterator();
                while (iterator.hasNext()) {
                    attacker.rate += iterator.next().height;
                }
            }
        }
    }
    
    /**
     * Returns null, not an empty list, when no defender was filed under that level pair.
     */
    public List getDefendersByLevel(final int pack, final int level) {
        return (List)this.defendersByLevel.get(new StringBuffer().append(pack).append("-").append(level).toString());
    }
    
    /**
     * Collects defenders and then producers unlocked by pack and level. Both lists come from the
     * cached sorted getters.
     */
    public List getUnlockedDefenders(final int pack, final int level) {
        final ArrayList<BaseItem> list = new ArrayList<BaseItem>();
        final List defenders = this.getDefenders();
        final List producers = this.getProducers();
        for (final Defender defender : (List<Defender>)defenders) {
            // An item is kept if maxLevel < pack, or if maxLevel == pack and minLevel <= level. With pack=2
            // and level=3, (1,9) and (2,3) are kept but (2,4) is not. An item with maxLevel 0 is kept
            // for any pack above 0.
            if (defender.maxLevel >= pack && (defender.maxLevel != pack || defender.minLevel > level)) {
                continue;
            }
            list.add(defender);
        }
        for (final Producer producer : (List<Producer>)producers) {
            if (producer.maxLevel >= pack && (producer.maxLevel != pack || producer.minLevel > level)) {
                continue;
            }
            list.add(producer);
        }
        return list;
    }
    
    /**
     * Returns the live list, so callers see the next load's replacement only by calling this
     * again.
     */
    public List getSpecialAttackers() {
        return this.specialAttackers;
    }
    
    @Override
    public void onBulletLoaded(final Stats stats) {
        this.bulletsById.put(stats.id, (Object)stats);
    }
    
    @Override
    public void onShieldLoaded(final Label label) {
        this.shieldsById.put(label.id, (Object)label);
    }
    
    @Override
    public void onSpecialAttacker(final int id) {
        // The id must belong to a creature already delivered through onCreatureLoaded. An unknown id
        // adds null, and a creature that is not an Attacker throws ClassCastException.
        this.specialAttackers.add((Attacker)this.creaturesById.get(Integer.valueOf(id)));
    }
    
    public List getCreatureTypes(final int typeId) {
        return (List)this.config.extras.get(typeId);
    }
    
    /**
     * Each ItemInfo is added at most once, however many of its options match the tag.
     */
    public List getTypesWithTag(final String tag) {
        final ArrayList<ItemInfo> list = new ArrayList<ItemInfo>();
        for (final ItemInfo itemInfo : (Collection<ItemInfo>)this.config.lookup.values()) {
            for (int i = 0; i < itemInfo.options.length; ++i) {
                if (itemInfo.options[i].equals(tag)) {
                    list.add(itemInfo);
                    break;
                }
            }
        }
        return list;
    }
}
