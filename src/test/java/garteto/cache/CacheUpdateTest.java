/*
 * Starts FishGuardActivity against a local GameServer that serves files from a folder and records
 * every request, then checks what the game's startup update does. startGame builds the activity,
 * drains the main looper and joins every CacheUpdateThread, so the register and version calls have
 * finished before the asserts run. find picks a recorded request by its t parameter. The first
 * test serves a config that differs in one value and checks that the game takes it from the cache.
 * The second has the server offer a new game icon and checks its download, its button, and that
 * Play still works.
 */
package garteto.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.example.server.GameServer;
import com.taldetor.android.fishguard.activity.FishGuardActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import garteto.anim.AdScreen;
import garteto.au.PackageShopHost;
import garteto.game.GameEngine;
import garteto.scene.Actor;
import garteto.scene.Group;

@RunWith(RobolectricTestRunner.class)
public class CacheUpdateTest {
    @Rule
    public TemporaryFolder served = new TemporaryFolder();
    private GameServer server;

    @After
    public void stopServer() {
        // Runs after each test so the next test can start its own server on the same port.
        server.stop();
    }

    @Test
    public void startRegistersChecksTheVersionAndReadsNewDataFromTheCache() throws Exception {
        // The server's data differs from the shipped data in one value.
        File xml = new File(served.getRoot(), "gfx/xml");
        xml.mkdirs();
        // Reads the shipped config from the source tree, relative to the working directory the
        // tests run in.
        String config = new String(Files.readAllBytes(new File("src/main/assets/gfx/xml/config.xml").toPath()), "UTF-8");
        // Only rate_level changes, from 5 to 7, so reading 7 after the reload proves the served
        // copy was used.
        Files.write(new File(xml, "config.xml").toPath(),
                config.replace("name=\"rate_level\" value=\"5\"", "name=\"rate_level\" value=\"7\"").getBytes("UTF-8"));
        server = new GameServer(served.getRoot()).start(80);
        // The game must report this version as config_version and store it as its data version
        // after updating.
        server.serverVersion = 2;

        CacheManager game = startGame();
        GameServer.Request register = find("register_user");
        // register_user carries the player's current coin count.
        assertEquals(String.valueOf(game.settings.getCoins()), register.params.get("coin"));
        assertEquals("2", register.params.get("config_version"));
        assertEquals("1", register.params.get("v"));
        assertEquals("1", find("version_check").params.get("app_version"));
        assertEquals(2, game.settings.preferences.getDataVersion());
        // Reloading the config now reads the copy the update wrote to the cache.
        game.creatures.loadConfig();
        assertEquals("7", game.creatures.config.settings.get("rate_level"));
    }

    @Test
    public void newGameIconIsDownloadedAndShownOnTheMenu() throws Exception {
        server = new GameServer(new File("src/main/assets")).start(80);
        server.showNewGameButton = 1;
        startGame().settings.preferences.setLevel(1, 4);
        // The icon is fetched by an AsyncTask on its own thread; then the menu's frame applies it.
        Group ad = null;
        // Polls up to 100 times, 100 ms apart, which is about ten seconds, for an AdScreen among
        // the menu's actors.
        for (int i = 0; i < 100 && ad == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (Actor a : GameEngine.controller.currentScreen.getView().getRoot().getActors()) {
                ad = a instanceof AdScreen ? (Group) a : ad;
            }
        }
        assertTrue(new File(Environment.getExternalStorageDirectory(),
                "Android/data/com.taldetor.android.fishguard/.cache/.adcache/" + server.newGameIcon).exists());
        // Its button (the bubble, beside the icon) opens the link the server sent.
        Actor button = ((Group) ad.getActors().get(0)).getActors().get(1);
        // A touchDown followed by a touchUp at the same point counts as a tap on the button.
        button.touchDown(1, 1, 0);
        button.touchUp(1, 1, 0);
        assertEquals(server.newGameAction, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // A tap at Play's middle opens the packs, not the ad's link.
        GameEngine.controller.currentScreen.getView().touchDown(512, 290, 0, 0);
        GameEngine.controller.currentScreen.getView().touchUp(512, 290, 0, 0);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // No started activity means the touch did not reach the ad's link, and the screen switched
        // to PackageShopHost instead.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(GameEngine.controller.currentScreen instanceof PackageShopHost);
    }

    /** Starts the game and waits for its register and version calls. */
    private CacheManager startGame() throws InterruptedException {
        Robolectric.buildActivity(FishGuardActivity.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The register and version calls run on CacheUpdateThread instances. Each one is joined
        // for at most 20 s, so a stalled update cannot hold the test forever.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof CacheUpdateThread) {
                t.join(20000);
            }
        }
        // gameContext is the CacheManager whose settings and creatures the tests read.
        return GameEngine.controller.gameContext;
    }

    private GameServer.Request find(String call) {
        for (GameServer.Request r : server.requests) {
            if (call.equals(r.params.get("t"))) {
                return r;
            }
        }
        // Returns null when no request with that t parameter was made, so reading params from the
        // result would then throw.
        return null;
    }
}
