/*
 * Checks that GameAssets.refreshEffectPacks loads the effect packs named by the units in the
 * LevelSaver's level, and that each refresh replaces the packs of the one before. setUp points
 * libGDX file access at the Robolectric application's assets. It then gives the saver an empty
 * Group and a CreatureRepository built with null.
 */
package garteto.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import garteto.model.Attacker;
import garteto.model.Group;
import garteto.utils.GameConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameAssetsTest {
    private LevelSaver saver;
    private GameAssets assets;

    @Before
    public void setUp() {
        // FileHandle reads through this AssetManager, so it must be set before Files is created
        // and anything is loaded.
        FileHandle.assets = RuntimeEnvironment.getApplication().getAssets();
        Gdx.files = new Files();
        GameConfig.screenSize[0] = 600;
        saver = new LevelSaver(null);
        saver.creatures = new CreatureRepository(null);
        saver.level = new Group();
        assets = new GameAssets(saver);
    }

    @Test
    public void effectPackNamedForSeveralUnitsLoadsForEachOfThem() {
        Attacker unit = new Attacker();
        unit.id = 26;
        saver.level.attackers.add(unit);
        assets.refreshEffectPacks(1, 1);
        assertTrue(assets.getEffectPacks().containsKey("torpedo"));
        assertTrue(assets.getEffectPacks().containsKey("spell"));
        assertFalse(assets.getEffectPacks().containsKey("ironBullet"));

        unit.id = 39;
        // After the id changes to 39, torpedo is gone, so the pack map is rebuilt from the current
        // level rather than added to.
        assets.refreshEffectPacks(1, 1);
        assertTrue(assets.getEffectPacks().containsKey("ironBullet"));
        assertFalse(assets.getEffectPacks().containsKey("torpedo"));
    }
}
