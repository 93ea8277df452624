/*
 * Round-trips game data through CreatureRepository and LevelSaver. Each test loads the shipped
 * config and creatures, or level 1 of pack 1, changes some values, saves them and loads a fresh
 * copy to compare. load() and level() show the call order the tests rely on: attach the XmlLoader,
 * load the config before the creatures, and set the parser and repository before loadLevel. A
 * saved level refers to creatures that are resolved against the same repository. The last test
 * checks that EntityXmlHandler passes each parsed creature to all of its listeners.
 */
package garteto.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.badlogic.gdx.files.FileHandle;

import garteto.cache.CipherHelper;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import garteto.model.Attacker;
import garteto.model.Defender;
import garteto.model.Group;
import garteto.model.Producer;
import garteto.model.Slot;
import garteto.utils.AppUtils;
import garteto.xml.EntityXmlHandler;
import garteto.xml.XmlLoader;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

    private CipherHelper cipher;
    private XmlLoader xml;
    private CreatureRepository repo;

    @Before
    public void setUp() throws Exception {
        // FileHandle and Gdx.files must point at the application's assets before any loader opens
        // a file.
        FileHandle.assets = RuntimeEnvironment.getApplication().getAssets();
        Gdx.files = new Files();
        // One CipherHelper, built with null, serves every load and save, so files written by a
        // save are read back through the same helper.
        cipher = new CipherHelper(null);
        xml = new XmlLoader();
        repo = load();
    }

    private CreatureRepository load() throws Exception {
        CreatureRepository r = new CreatureRepository(cipher);
        r.setXmlReader(xml);
        r.loadConfig();
        r.loadCreatures();
        return r;
    }

    private LevelSaver level(CreatureRepository r) throws Exception {
        LevelSaver saver = new LevelSaver(cipher);
        saver.setParser(xml);
        saver.setCreatures(r);
        saver.loadLevel(1, 1);
        return saver;
    }

    @Test
    public void savedLevelIsReadBack() throws Exception {
        Group g = level(repo).getLevel();
        g.startPearls = 175;
        g.placedUnits = new ArrayList<Slot>();
        Slot slot = new Slot();
        // The slot holds the repository's own creature 3 object, and the read-back must resolve it
        // to that same instance, as assertSame checks below.
        slot.item = repo.getCreature(3);
        slot.row = 2;
        slot.column = 4;
        g.placedUnits.add(slot);
        LevelSaver saver = level(repo);
        // A separate saver writes g, so the read-back below comes from the saved data and not from
        // g held in memory.
        saver.level = g;
        saver.saveLevel();

        Group back = level(repo).getLevel();
        assertEquals(175, back.startPearls);
        // themeId and the defender and producer lists were left unchanged, so they must come back
        // equal to what was saved.
        assertEquals(1, back.themeId);
        assertEquals(g.defenders, back.defenders);
        assertEquals(g.producers, back.producers);
        assertSame(repo.getCreature(3), back.placedUnits.get(0).item);
        assertEquals(2, back.placedUnits.get(0).row);
        assertEquals(4, back.placedUnits.get(0).column);
    }

    @Test
    public void savedCreaturesAreReadBack() throws Exception {
        ((Attacker) repo.getCreature(1)).health = 123f;
        ((Defender) repo.getCreature(3)).price = 60;
        ((Producer) repo.getCreature(50)).pearlAmount = 30;
        // Three kinds of creature are edited before one save, so the read-back covers Attacker,
        // Defender and Producer fields together.
        repo.saveCreatures();

        CreatureRepository back = load();
        Attacker fish = (Attacker) back.getCreature(1);
        assertEquals(123f, fish.health, 0f);
        // walkSpeed and speedText were not edited, so they must keep their shipped values, 25 and
        // Slow, through the save.
        assertEquals(25, fish.walkSpeed);
        assertEquals("Slow", fish.speedText);
        Defender shooter = (Defender) back.getCreature(3);
        assertEquals(60, shooter.price);
        assertEquals(2f, shooter.attackSpeed, 0f);
        // The defender's first bullet must be the repository's bullet 1 object, so bullets are
        // linked by reference after loading.
        assertSame(back.getBullet(1), shooter.bullets.get(0));
        assertEquals(30, ((Producer) back.getCreature(50)).pearlAmount);
        // Producer 50's attributes map must keep its first_claim_time entry, as the string 5,
        // through a save.
        assertEquals("5", back.getCreature(50).attributes.get("first_claim_time"));
        assertEquals(repo.getAttackers().size(), back.getAttackers().size());
        assertEquals(repo.getBullet(2).speedY, back.getBullet(2).speedY, 0f);
        // Creature 27 must come back as the same object that heads the special list.
        assertSame(back.getCreature(27), back.getSpecialAttackers().get(0));
    }

    @Test
    public void savedTextsWithMarkupCharactersAreReadBack() throws Exception {
        ((Attacker) repo.getCreature(1)).name = "Fish & \"Chips\"";
        ((Attacker) repo.getCreature(1)).speedText = "Slow & steady";
        ((Defender) repo.getCreature(3)).description = "Shoots <fast>";
        // The edited texts contain an ampersand, quotes and angle brackets. The save must escape
        // them and the load must restore them exactly.
        repo.saveCreatures();

        CreatureRepository back = load();
        assertEquals("Fish & \"Chips\"", back.getCreature(1).name);
        assertEquals("Slow & steady", ((Attacker) back.getCreature(1)).speedText);
        assertEquals("Shoots <fast>", back.getCreature(3).description);
    }

    @Test
    public void everyListenerGetsEachCreature() throws Exception {
        EntityXmlHandler handler = new EntityXmlHandler();
        CreatureRepository first = new CreatureRepository(cipher), second = new CreatureRepository(cipher);
        handler.addListener(first);
        handler.addListener(second);
        xml.setHandler(handler);
        // Two repositories listen to one handler during a single parse of creatures.xml, opened
        // through the cache with the cipher.
        xml.parse(AppUtils.openCachedStream("creatures.xml", cipher));
        assertEquals("Fish", second.getCreature(1).name);
        // assertSame shows that both listeners receive the same creature object, not copies.
        assertSame(first.getCreature(1), second.getCreature(1));
    }
}
